package com.MelvaLor.mini.feature.download.ui;

import android.graphics.drawable.Drawable;

import com.MelvaLor.mini.feature.download.manager.info.FileTypeIcons;
import com.uc.common.util.io.file.FileNameUtils;
import com.uc.quark.DownloadTask;
import com.uc.quark.DownloadTaskInfo;
import com.uc.thread.TaskScheduler;

/**
 * Reads a download's state for its row and puts it on the row on the main thread.
 */
final class ItemRefreshTask implements Runnable {
    final DownloadItemBinder binder;
    final DownloadTask task;
    Drawable icon;
    int state;
    long downloadedSize;
    long totalSize;
    String speedText;
    String statusText;

    ItemRefreshTask(DownloadItemBinder binder, DownloadTask task) {
        this.binder = binder;
        this.task = task;
    }

    @Override
    public void run() {
        // All fields are filled before IconUpdateTask is made, since it is given this object.
        state = task.getStatus();
        downloadedSize = task.getSoFar();
        totalSize = task.getTotal();
        icon = FileTypeIcons.getIcon(FileNameUtils.getExtension(task.getFileName()));
        switch (state) {
            case DownloadTaskInfo.COMPLETED:
                statusText = "已完成";
                break;
            case DownloadTaskInfo.PAUSED:
                statusText = "已暂停";
                break;
            case DownloadTaskInfo.ERROR:
                statusText = "下载失败";
                break;
            case DownloadTaskInfo.PENDING:
                statusText = "等待中";
                break;
            // Any state not listed above gets the default text.
            default:
                statusText = "下载中";
        }
        // Views may only be touched on the main thread: run at once there, otherwise post it.
        if (TaskScheduler.isMainThread()) {
            new IconUpdateTask(this).run();
        } else {
            TaskScheduler.post(2, new IconUpdateTask(this));
        }
    }
}
