/*
 * First removes this runnable's own pending posts from the owner's handler. Then, while tasks are
 * active or the owner is stopping, it posts the owner's mainRunnable to run one minute later.
 */
package com.MelvaLor.mini.infoflow.main.base.download;

/**
 *  看门狗任务
 */
final class WatchdogRunnable implements Runnable {

    final DownloadManager2 owner;

    WatchdogRunnable(DownloadManager2 downloadManager) {
        owner = downloadManager;
    }

    @Override
    public final void run() {
        owner.handler.removeCallbacks(this);
        if (owner.hasActiveTasks() || owner.stopping) {
            owner.handler.postDelayed(owner.mainRunnable, 60 * 1000);
        } else if (!owner.resetting) {
        }
    }
}
