package com.MelvaLor.mini.feature.update2;

/**
 * Tells the updater's listener that the plugin is in place.
 */
final class InstallSuccessNotifier implements Runnable {
    final DownloadTask task;

    InstallSuccessNotifier(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Cleared before the listener runs, so a new install can start.
        task.owner.started = false;
        if (task.owner.callback != null) {
            // Reports the version this task installed.
            task.owner.callback.onInstallSuccess(task.version);
        }
    }
}
