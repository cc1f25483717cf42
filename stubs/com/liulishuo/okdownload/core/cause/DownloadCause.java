// Stand-in for the modified OkDownload's state of a download as the app reports it (events, notification, rows).
package com.liulishuo.okdownload.core.cause;

public enum DownloadCause {
    PREPARE, CONNECTED, RUNNING, RETRY, COMPLETED, CANCELLED, PAUSED, FAILED, WARN, UNKNOWN
}
