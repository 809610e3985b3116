package com.MelvaLor.mini.feature.download.ui;

import com.MelvaLor.mini.ui.toast.ToastManager;

/**
 * A download cannot continue without a network: the user is told.
 */
final class NoNetworkPromptTask implements Runnable {
    final DownloadActionTask task;

    NoNetworkPromptTask(DownloadActionTask task) {
        this.task = task;
    }

    /**
     * A Runnable, so the caller picks the thread; the text is the same for every download.
     */
    @Override
    public void run() {
        ToastManager.getInstance().showToast("网络不可用，请检查网络后再试", 0);
    }
}
