// Stand-in for OkDownload's serial queue: runs its tasks one after another on its own thread, with pause
// (cancels the working task, which goes back to the head of the queue), resume and shutdown.
package com.liulishuo.okdownload;

import java.util.ArrayDeque;

public class DownloadSerialQueue {
    private final DownloadListener listener;
    private final ArrayDeque<DownloadTask> waiting = new ArrayDeque<>();
    private DownloadTask working;
    private Thread worker;
    private boolean paused;
    private boolean shutdown;

    public DownloadSerialQueue(DownloadListener listener) {
        this.listener = listener;
    }

    /** A task already waiting or working is not added twice. */
    public synchronized void enqueue(DownloadTask task) {
        if (shutdown || task.equals(working) || waiting.contains(task)) return;
        waiting.add(task);
        startWorker();
    }

    public synchronized void pause() {
        paused = true;
        if (working != null) working.cancel();
    }

    public synchronized void resume() {
        paused = false;
        startWorker();
    }

    /** The id of the task being downloaded, 0 when none. */
    public synchronized int getWorkingTaskId() {
        return working == null ? 0 : working.getId();
    }

    public synchronized int getWaitingTaskCount() {
        return waiting.size();
    }

    /** Cancels the working task and drops the waiting ones, which are returned. */
    public synchronized DownloadTask[] shutdown() {
        shutdown = true;
        if (working != null) working.cancel();
        DownloadTask[] left = waiting.toArray(new DownloadTask[0]);
        waiting.clear();
        return left;
    }

    private void startWorker() {
        if (worker == null && !paused && !shutdown && !waiting.isEmpty()) {
            worker = new Thread(this::loop, "DownloadSerialQueue");
            worker.start();
        }
    }

    private void loop() {
        while (true) {
            DownloadTask task;
            synchronized (this) {
                if (paused || shutdown || waiting.isEmpty()) {
                    worker = null;
                    return;
                }
                task = waiting.poll();
                task.prepare();
                working = task;
            }
            OkDownload.with().downloadDispatcher().execute(task, listener);
            synchronized (this) {
                working = null;
                if (paused && !shutdown && task.isCanceled()) waiting.addFirst(task);
            }
        }
    }
}
