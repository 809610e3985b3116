/*
 * Adapts a plain Runnable to a TimerTask so it can be scheduled on a java.util.Timer; run simply
 * calls the wrapped Runnable.
 */
package com.MelvaLor.mini.infoflow.main.base.download;

import java.util.TimerTask;

final class RunnableTimerTask extends TimerTask {

    final DownloadManager2 owner;
    final Runnable task;

    RunnableTimerTask(DownloadManager2 downloadManager, Runnable runnable) {
        owner = downloadManager;
        task = runnable;
    }

    @Override
    public final void run() {
        task.run();
    }
}
