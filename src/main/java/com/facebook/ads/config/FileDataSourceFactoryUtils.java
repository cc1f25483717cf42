package com.facebook.ads.config;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

/** Data source for a video on local storage (a finished download or a local path). */
public class FileDataSourceFactoryUtils {

    public static DataSource.Factory createFileDataSourceFactory(@Nullable TransferListener listener) {
        // The listener may be null; when set, it is told of each transfer the source makes.
        return new FileDataSource.Factory().setListener(listener);
    }
}
