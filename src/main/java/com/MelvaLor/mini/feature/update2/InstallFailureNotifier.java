package com.MelvaLor.mini.feature.update2;

/**
 * Tells the updater's listener that the plugin could not be installed.
 */
final class InstallFailureNotifier implements Runnable {
    final DownloadTask task;

    InstallFailureNotifier(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Cleared before the listener runs, so the listener can start another install.
        task.owner.started = false;
        // With no callback set, the failure is only recorded in started.
        if (task.owner.callback != null) {
            task.owner.callback.onInstallFailure();
        }
    }
}
