// Stand-in for OkDownload's reason a task ended (see DownloadListener.taskEnd).
package com.liulishuo.okdownload.core.cause;

public enum EndCause {
    /**
     * No FILE_BUSY, PRE_ALLOCATE_FAILED.
     */
    COMPLETED, ERROR, CANCELED, SAME_TASK_BUSY
}
