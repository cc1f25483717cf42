// Stand-in for the modified OkDownload's DownloadListener3: task end split into completed/canceled/error/warn,
// progress with the bytes added since the last call.
package com.liulishuo.okdownload.core.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;

public abstract class DownloadListener3 implements DownloadListener {
    @Override
    public final void taskStart(@NonNull DownloadTask task) {
        started(task);
    }

    @Override
    public final void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
        switch (cause) {
            case COMPLETED:
                completed(task);
                break;
            case CANCELED:
                canceled(task);
                break;
            case ERROR:
                error(task, realCause);
                break;
            default:
                warn(task);
                break;
        }
    }

    protected abstract void started(@NonNull DownloadTask task);

    protected abstract void completed(@NonNull DownloadTask task);

    protected abstract void canceled(@NonNull DownloadTask task);

    protected abstract void error(@NonNull DownloadTask task, @NonNull Exception e);

    /** Another run of the same task (same URL and file) is already going on. */
    protected abstract void warn(@NonNull DownloadTask task);
}
