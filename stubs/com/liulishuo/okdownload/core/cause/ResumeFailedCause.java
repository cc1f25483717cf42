// Stand-in for OkDownload's reason a partial file could not be resumed, so the download starts again from 0.
package com.liulishuo.okdownload.core.cause;

public enum ResumeFailedCause {
    /** The server answered the Range request with the whole file. */
    RESPONSE_PRECONDITION_FAILED,
    /** The server refused the Range request (the remote file changed size). */
    CONTENT_LENGTH_CHANGED
}
