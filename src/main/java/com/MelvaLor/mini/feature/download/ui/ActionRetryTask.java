/*
 * Passes the DownloadActionTask's download task to the adapter's actionHandler.retryAction;
 * DownloadActionTask posts this when the task is not active.
 */
package com.MelvaLor.mini.feature.download.ui;

final class ActionRetryTask implements Runnable {
    final DownloadActionTask task;

    ActionRetryTask(DownloadActionTask downloadActionTask) {
        this.task = downloadActionTask;
    }

    @Override
    public final void run() {
        this.task.owner.actionHandler.retryAction(this.task.task);
    }
}
