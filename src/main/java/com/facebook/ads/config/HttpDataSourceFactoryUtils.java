/*
 * Builds an ExoPlayer HTTP data source factory whose user agent is made from the app's package
 * name and which follows redirects between http and https.
 */
package com.facebook.ads.config;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;

/** Data source for remote "DriveEncrypt" streams: HTTP that follows cross-protocol redirects. */
public class HttpDataSourceFactoryUtils {

    public static DataSource.Factory createHttpDataSourceFactory(Context context) {
        return new DefaultHttpDataSource.Factory()
                .setUserAgent(Util.getUserAgent(context, context.getPackageName()))
                .setAllowCrossProtocolRedirects(true);
    }
}
