/*
 * Handler bound to the given Looper that turns message 1001, whose obj must be a DownloadTask,
 * into a downloader event; ErrorCodeMapper derives the event's code from the task's current state,
 * and other messages are ignored.
 */
package com.MelvaLor.mini.infoflow.main.base.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class DownloadHandler extends Handler {

    final DownloadManager3 downloader;

    DownloadHandler(DownloadManager3 downloader, Looper looper) {
        super(looper);
        this.downloader = downloader;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                DownloadTask task = (DownloadTask) msg.obj;
                byte state = task.taskInfo.taskState;
                this.downloader.onDownloadEvent(ErrorCodeMapper.mapErrorCode(state), task);
                break;
        }
    }
}
