/*
 * A singleton that repeatedly samples total and free space of the download directory. Each run,
 * while running is true, hands StorePathLoadTask to TaskScheduler with ProgressNotifyTask as its
 * callback. StorePathLoadTask fills storageTotal and storageFree, and ProgressNotifyTask reports
 * them to listeners and reposts this monitor ten seconds later. Setting running to false ends the
 * cycle at the next run.
 */
package com.MelvaLor.mini.feature.download.cache;

import android.os.Handler;
import android.os.Looper;

import com.MelvaLor.mini.infoflow.framework.NamedHandler;
import com.uc.thread.TaskScheduler;

import java.util.ArrayList;
import java.util.List;

public final class StorageUsageMonitor implements Runnable {
    private static String TAG = "FileStorageUsage";
    private static StorageUsageMonitor instance = null;
    public List<ProgressListener> listeners = new ArrayList<>();
    public Handler handler = null;
    public boolean running = false;
    /**
     * StorePathLoadTask writes these and ProgressNotifyTask reads them; both stay 0 until the
     * first sample has finished.
     */
    long storageTotal = 0;
    long storageFree = 0;

    private StorageUsageMonitor() {
        // The handler is bound to the main looper, so each delayed repost runs this monitor's run
        // on the main thread.
        this.handler = new NamedHandler(getClass().getName() + "58", Looper.getMainLooper());
    }

    public static StorageUsageMonitor getInstance() {
        if (instance == null) {
            instance = new StorageUsageMonitor();
        }
        return instance;
    }

    @Override
    public final void run() {
        // With running false nothing is posted, so no further repost is scheduled and sampling
        // stops until run is called again.
        if (this.running) {
            // Read the storage figures in the background, then notify the listeners
            TaskScheduler.postWithCallback(0, new StorePathLoadTask(this), new ProgressNotifyTask(this));
        }
    }
}
