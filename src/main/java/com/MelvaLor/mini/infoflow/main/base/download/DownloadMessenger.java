/*
 * Turns observer callbacks into Handler messages with what 1001 sent to the owning
 * DownloadManager3's main-looper handler. Only completion and progress produce messages; the other
 * callbacks do nothing.
 */
package com.MelvaLor.mini.infoflow.main.base.download;

import android.os.Message;

import java.util.List;

final class DownloadMessenger implements DownloadObserver {

    final DownloadManager3 manager;

    DownloadMessenger(DownloadManager3 downloadManager) {
        manager = downloadManager;
    }

    /**
     * 下载任务完成
     */
    @Override
    public final void onTaskCompleted(DownloadTask task) {
        Message obtain = Message.obtain();
        // Forces subState to 100 before sending, so the receiver sees a completed task at 100
        // percent whatever the last progress step computed.
        task.subState = 100;
        obtain.obj = task;
        // Must match the messageWhat value 1001 set in the DownloadManager3 constructor.
        obtain.what = 1001;
        manager.handler.sendMessage(obtain);
    }

    @Override
    public final void onTaskStarted(DownloadTask downloadTask) {
    }

    @Override
    public final void onTaskPaused(DownloadTask downloadTask) {
    }

    /**
     * 下载进度更新
     */
    @Override
    public final void onTaskProgress(DownloadTask task) {
        new StringBuilder().append(task.subState).append(ErrorCodeMapper.mapErrorCode(task.taskInfo.taskState));
        Message message = Message.obtain();
        // The task object itself is sent, so the receiver reads whatever values it holds when the
        // message is handled.
        message.obj = task;
        message.what = 1001;
        manager.handler.sendMessage(message);
    }

    @Override
    public final void onTasksLoaded(List<DownloadTask> list) {
    }

    @Override
    public final void onTaskFailed(DownloadTask downloadTask) {
    }
}
