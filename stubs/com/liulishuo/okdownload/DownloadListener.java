// Stand-in for OkDownload's task listener: the calls a running task makes, always on the main thread.
package com.liulishuo.okdownload;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

/**
 * OkDownload's own interface has other, finer-grained callbacks.
 */
public interface DownloadListener {
    void taskStart(@NonNull DownloadTask task);

    /** The server answered; blockCount is always 1 (one connection per task); totalLength is -1 when unknown. */
    void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength);

    void progress(@NonNull DownloadTask task, long increaseBytes, long currentOffset, long totalLength);

    void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause);

    void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause);
}
