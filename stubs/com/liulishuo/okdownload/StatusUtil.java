// Stand-in for OkDownload's task status look-up: from the running tasks, the file and its unfinished-download
// marker (see DownloadTask).
package com.liulishuo.okdownload;

public class StatusUtil {
    /** The file is there, not being downloaded, and no download of it is unfinished. */
    public static boolean isCompleted(DownloadTask task) {
        return !OkDownload.with().downloadDispatcher().isRunning(task) && task.getFile().isFile() && !task.getBreakpointFile().exists();
    }
}
