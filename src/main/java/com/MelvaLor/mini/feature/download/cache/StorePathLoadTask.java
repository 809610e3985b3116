/*
 * Reads the download directory from setting_download_store_path, using the default download
 * directory when the setting is absent. It then asks FileUtils for that path's storage info and
 * copies total and free bytes onto the owning monitor.
 */
package com.MelvaLor.mini.feature.download.cache;

import com.MelvaLor.mini.app.StoragePaths;
import com.MelvaLor.mini.setting.store.SettingStore;
import com.ucweb.download.util.FileUtils;
import com.ucweb.download.util.StorageInfo;

import java.io.File;

final class StorePathLoadTask implements Runnable {
    final StorageUsageMonitor owner;

    StorePathLoadTask(StorageUsageMonitor storageUsageMonitor) {
        this.owner = storageUsageMonitor;
    }

    @Override
    public final void run() {
        // Passing the path through a File normalizes it, for example by dropping duplicate
        // separators, before FileUtils reads it.
        StorageInfo storageStats = FileUtils.getStorageInfo(new File(SettingStore.getInstance().getString("setting_download_store_path", StoragePaths.getDefaultDownloadDir().getPath())).getPath());
        StorageUsageMonitor storageUsageMonitor = this.owner;
        storageUsageMonitor.storageTotal = storageStats.totalBytes;
        this.owner.storageFree = storageStats.freeBytes;
    }
}
