/*
 * Reports the monitor's latest storage figures to each registered listener, then reposts the
 * monitor on its handler so the sampling cycle continues.
 */
package com.MelvaLor.mini.feature.download.cache;

final class ProgressNotifyTask implements Runnable {
    final StorageUsageMonitor monitor;

    ProgressNotifyTask(StorageUsageMonitor storageUsageMonitor) {
        this.monitor = storageUsageMonitor;
    }

    @Override
    public final void run() {
        // Free is passed first and total second, matching the parameter order of
        // ProgressListener.onProgress.
        for (ProgressListener onProgress : this.monitor.listeners) {
            onProgress.onProgress(this.monitor.storageFree, this.monitor.storageTotal);
        }
        // Check the storage again in ten seconds
        this.monitor.handler.postDelayed(this.monitor, 10000L);
    }
}
