/*
 * Download observer registered by AutoUpdateCallback: when a task whose URL equals the update's
 * URL reports status -3, it runs the stored dialog task. Null tasks, other URLs and other statuses
 * are ignored, and the progress arguments are not used.
 */
package com.MelvaLor.mini.feature.update;

import com.uc.common.util.text.StringUtils;
import com.uc.quark.DownloadObserver;
import com.uc.quark.DownloadTask;
import com.ucweb.upgrade.UpdateInfo;

final class DownloadListener implements DownloadObserver {
    final Runnable onDone;
    final UpdateInfo updateInfo;
    final AutoUpdateCallback callback;

    DownloadListener(AutoUpdateCallback autoUpdateCallback, UpdateInfo updateInfo, Runnable runnable) {
        this.callback = autoUpdateCallback;
        this.updateInfo = updateInfo;
        this.onDone = runnable;
    }

    @Override
    public final void onStatusChanged(DownloadTask downloadTask, int n, long current, long total) {
        if (n == -3 && downloadTask != null && StringUtils.isEqual(downloadTask.getUrl(), this.updateInfo.url)) {
            this.onDone.run();
        }
    }
}
