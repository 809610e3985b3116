/*
 * Watches the state of a download started by DownloadTask. On status -3 it passes the file name to
 * ScreenUtil.scanFile and hands the owner's callback a bundle built from true, the task URL and
 * that file name. Status -1 and any other status do nothing.
 */
package com.MelvaLor.mini.feature.webview;

import com.MelvaLor.mini.base.system.util.ScreenUtil;
import com.uc.common.util.app.AppContextProvider;
import com.uc.quark.DownloadStateListener;
import com.uc.quark.DownloadTaskInfo;

final class DownloadCompleteHandler implements DownloadStateListener {

    final DownloadTask owner;

    DownloadCompleteHandler(DownloadTask task) {
        owner = task;
    }

    @Override
    public final void onStateChanged(DownloadTaskInfo task, int status, long completePos, long totalSize) {
        DownloadTask that = owner;

        switch (status) {
            case -1:
                break;
            case -3:
                String fileName = task.getFileName();
                ScreenUtil.scanFile(AppContextProvider.getApplicationContext(), fileName);

                // The callback is optional; without it the file is only scanned.
                if (that.callback != null) {
                    that.callback.onReceiveValue(DownloadUtils.buildResultBundle(true, that.url, fileName));
                }
                break;
        }
    }
}
