/*
 * Timer task that counts each probe in the owner's retryCount, marks the owner as resetting, and
 * probes a fixed HTTP address. When the address is reachable, it sends action 18 to resume
 * downloads and stops the reset timer. Otherwise it stops the timer once retryCount reaches 10.
 */
package com.MelvaLor.mini.infoflow.main.base.download;

import com.MelvaLor.mini.infoflow.main.base.download.http.HttpUtils;

import java.util.TimerTask;

/**
 * 定时检测网络是否恢复
 */
final class NetworkCheckTask extends TimerTask {
    final DownloadManager2 owner;

    NetworkCheckTask(DownloadManager2 downloadManager) {
        owner = downloadManager;
    }


    @Override
    public final void run() {
        owner.retryCount++;

        DownloadManager2.markResetting(owner);

        if (HttpUtils.isReachable("http://m.facebook.com")) {
            new StringBuilder("TestNetwork 网络是通的,恢复下载。测试网络次数：").append(owner.retryCount);
            owner.handleAction(null, false, 18);
            DownloadManager2.stopResetTimer(owner);
        } else {
            new StringBuilder("TestNetwork 网络是不通的,等待下次测试。测试网络次数：").append(owner.retryCount);
            if (owner.retryCount >= 10) {
                DownloadManager2.stopResetTimer(owner);
            }
        }
    }
}
