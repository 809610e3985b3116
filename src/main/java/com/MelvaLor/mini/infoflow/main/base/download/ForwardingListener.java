/*
 * Sits between DownloadManager2 and another DownloadObserver, filtering callbacks by task priority
 * and filling in the progress percentage before passing them on. Started and paused events go
 * through only for priority 0, and failures for any priority except 1. Completion, progress and
 * non-empty loaded lists go through whatever the priority.
 */
package com.MelvaLor.mini.infoflow.main.base.download;

import android.content.Context;

import java.util.List;

/**
 * 负责将下载回调转发给外部
 *
 */
public final class ForwardingListener implements DownloadObserver {
    Context context = null;
    private int retryLimit = 0;
    private DownloadObserver delegate;

    public ForwardingListener(Context context, DownloadObserver downloadObserver) {
        delegate = downloadObserver;
        this.context = context;
        retryLimit = 3;
    }

    @Override
    public final void onTaskStarted(DownloadTask downloadTask) {
        // 只转发 priority 为 0 的任务
        if (downloadTask.priority == 0) {
            delegate.onTaskStarted(downloadTask);
        }
    }

    @Override
    public final void onTasksLoaded(List<DownloadTask> downloadTasks) {
        // Null or empty lists are not forwarded, so the delegate only gets a load call with at
        // least one task.
        if (!(downloadTasks == null || downloadTasks.size() <= 0)) {
            for (DownloadTask task : downloadTasks) {
            }
            delegate.onTasksLoaded(downloadTasks);
        }
    }

    @Override
    public final void onTaskCompleted(final DownloadTask task) {
        if (task.priority == 0) {
            boolean isSilent = task.isSilent;
        }
        delegate.onTaskCompleted(task);
    }

    @Override
    public final void onTaskFailed(DownloadTask downloadTask) {
        // priority 为 1 的任务不转发
        if (downloadTask.priority != 1) {
            delegate.onTaskFailed(downloadTask);
        }
    }

    @Override
    public final void onTaskProgress(DownloadTask downloadTask) {
        // 更新一下下载进度
        if (downloadTask.fileLength > 0) { // 确保当时已经获得了文件大小
            // Percent from downloaded bytes over file length, e.g. 2,500 of 10,000 bytes gives 25;
            // the multiply happens in long before the divide, so fractions are not truncated to 0
            // first. Without a positive length, subState keeps its previous value.
            downloadTask.subState = (int) (downloadTask.downloadedBytes.get() * 100 / downloadTask.fileLength);
        }

        delegate.onTaskProgress(downloadTask);
    }

    @Override
    public final void onTaskPaused(DownloadTask downloadTask) {
        if (downloadTask.priority == 0) {
            delegate.onTaskPaused(downloadTask);
        }
    }
}
