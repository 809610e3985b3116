/*
 * Decides what acting on a download row does, based on the task's status. With pauseFlag set it
 * does nothing. Status -3 opens the file if it exists and deletes the entry if not. isRetry, or
 * status 3 or 1, pauses an active task and retries an inactive one. Any other status restarts the
 * task when the network is connected and posts a prompt when it is not. Deleting, retrying and
 * prompting are posted through TaskScheduler with id 2, and the open, delete, pause and continue
 * outcomes are recorded in DownloadActionStats.
 */
package com.MelvaLor.mini.feature.download.ui;

import com.MelvaLor.mini.base.system.util.ScreenUtil;
import com.MelvaLor.mini.feature.download.manager.DownloadActionStats;
import com.MelvaLor.mini.services.download.DownloadCallback;
import com.MelvaLor.mini.infoflow.base.system.SystemUtil;
import com.uc.thread.TaskScheduler;
import com.uc.quark.DownloadManager;
import com.uc.quark.DownloadTask;

final class DownloadActionTask implements Runnable {
    final DownloadListAdapter owner;
    final DownloadTask task;
    final boolean pauseFlag;
    final boolean isRetry;
    final Object extra;

    DownloadActionTask(DownloadListAdapter owner, DownloadTask task, boolean pauseFlag, boolean isRetry, Object extra) {
        this.owner = owner;
        this.task = task;
        this.pauseFlag = pauseFlag;
        this.isRetry = isRetry;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // A null task makes the whole run a no-op.
        if (this.task != null) {
            int task_state = this.task.getStatus();
            // The pauseFlag check comes before every branch, so a set flag returns after reading
            // the status and before any action or stats.
            if (this.pauseFlag) {
                return;
            }
            if (task_state == -3) {
                // Open the file when it is still there, otherwise drop the entry (on the main
                // thread, as dropping it refreshes the list's views)
                if (ScreenUtil.fileExists(this.task.getPath())) {
                    this.owner.actionHandler.openFile(this.task.getPath(), this.task.getMimeType());
                    DownloadActionStats.record(this.task, "open");
                } else {
                    TaskScheduler.post(2, () -> this.owner.actionHandler.deleteTask(this.task.getId()));
                    DownloadActionStats.record(this.task, "delete");
                }
            } else if (this.isRetry || task_state == 3 || task_state == 1) {
                DownloadManager.getInstance();
                // The result of getInstance above is discarded, and only this static query picks
                // between pause and retry; because isRetry leads here, a retry request pauses a
                // task that is still active.
                if (DownloadManager.isActive(this.task.getId())) {
                    this.task.pause();
                    DownloadActionStats.record(this.task, "pause");
                } else {
                    // The retry path records nothing in DownloadActionStats, unlike the open,
                    // delete, pause and continue outcomes.
                    TaskScheduler.post(2, new ActionRetryTask(this));
                }
            } else if (!SystemUtil.isNetworkConnected()) {
                // Without a connection the task is neither started nor changed; only the prompt is
                // posted.
                TaskScheduler.post(2, new NoNetworkPromptTask(this));
            } else {
                // The shared DownloadCallback is attached before start is called, so it is already
                // in place when the restarted task runs.
                this.task.setCallback(DownloadCallback.getInstance());
                this.task.start();
                DownloadActionStats.record(this.task, "continue");
            }
        }
    }
}
