/*
 * Stand-in: part of the vendor ChannelSDK core (not served by any registry), written from its
 * callers in com.uc.channelsdk, called members only.
 * Runs delayed tasks on the main thread.
 */
package com.uc.channelsdk.base.common;

import android.os.Handler;
import android.os.Looper;

public final class StatsLogger {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void postTask(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public static void removeTask(Runnable task) {
        handler.removeCallbacks(task);
    }
}
