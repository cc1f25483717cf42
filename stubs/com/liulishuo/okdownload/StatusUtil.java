// Stand-in for OkDownload's task status look-up (from the dispatcher's pending/running/completed tasks and the file).
package com.liulishuo.okdownload;

public class StatusUtil {
    public enum Status {
        PENDING, RUNNING, COMPLETED, IDLE, UNKNOWN
    }

    /** COMPLETED only for a task that completed in this process and whose file is still there; IDLE: a file
     * (complete or partial) exists; UNKNOWN: no file. */
    public static Status getStatus(DownloadTask task) {
        DownloadDispatcher d = OkDownload.with().downloadDispatcher();
        if (d.isRunning(task)) return Status.RUNNING;
        if (d.isPending(task)) return Status.PENDING;
        if (!task.getFile().exists()) return Status.UNKNOWN;
        return d.isCompleted(task) ? Status.COMPLETED : Status.IDLE;
    }

    public static boolean isCompleted(DownloadTask task) {
        return getStatus(task) == Status.COMPLETED;
    }

    public static boolean isSameTaskPendingOrRunning(DownloadTask task) {
        Status s = getStatus(task);
        return s == Status.PENDING || s == Status.RUNNING;
    }
}
