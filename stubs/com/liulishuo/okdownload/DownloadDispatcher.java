// Stand-in for OkDownload's dispatcher: runs enqueued tasks on a thread pool, knows which tasks run, cancels them.
package com.liulishuo.okdownload;

import com.liulishuo.okdownload.core.cause.EndCause;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadDispatcher {
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Set<DownloadTask> pending = ConcurrentHashMap.newKeySet();
    private final Set<DownloadTask> running = ConcurrentHashMap.newKeySet();
    private final Set<Integer> completed = ConcurrentHashMap.newKeySet();

    void enqueue(DownloadTask task, DownloadListener listener) {
        task.prepare();
        pending.add(task);
        executor.execute(() -> {
            pending.remove(task);
            execute(task, listener);
        });
    }

    /** Runs the task here, unless the same task (same URL and file) already runs: then it ends SAME_TASK_BUSY. */
    void execute(DownloadTask task, DownloadListener listener) {
        synchronized (running) {
            if (running.contains(task)) {
                task.end(listener, EndCause.SAME_TASK_BUSY, null);
                return;
            }
            running.add(task);
            completed.remove(task.getId());
        }
        try {
            if (task.run(listener) == EndCause.COMPLETED) completed.add(task.getId());
        } finally {
            running.remove(task);
        }
    }

    public void cancelAll() {
        for (DownloadTask t : pending) t.cancel();
        for (DownloadTask t : running) t.cancel();
    }

    public boolean cancel(int id) {
        boolean found = false;
        for (DownloadTask t : running) {
            if (t.getId() == id) {
                t.cancel();
                found = true;
            }
        }
        return found;
    }

    boolean isRunning(DownloadTask task) {
        return running.contains(task);
    }

    boolean isPending(DownloadTask task) {
        return pending.contains(task);
    }

    boolean isCompleted(DownloadTask task) {
        return completed.contains(task.getId());
    }
}
