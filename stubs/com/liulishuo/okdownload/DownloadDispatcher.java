// Stand-in for OkDownload's dispatcher: runs tasks and knows which ones are running.
package com.liulishuo.okdownload;

import com.liulishuo.okdownload.core.cause.EndCause;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadDispatcher {
    private final Set<DownloadTask> running = ConcurrentHashMap.newKeySet();

    /** Runs the task on the calling thread, unless the same task (same URL and file) already runs: then it ends
     * SAME_TASK_BUSY. */
    void execute(DownloadTask task, DownloadListener listener) {
        synchronized (running) {
            if (running.contains(task)) {
                task.end(listener, EndCause.SAME_TASK_BUSY, null);
                return;
            }
            running.add(task);
        }
        try {
            task.run(listener);
        } finally {
            running.remove(task);
        }
    }

    boolean isRunning(DownloadTask task) {
        return running.contains(task);
    }
}
