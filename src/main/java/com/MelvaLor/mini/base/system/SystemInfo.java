package com.MelvaLor.mini.base.system;

import android.util.DisplayMetrics;

import com.uc.common.util.app.AppContextProvider;

/**
 * Facts of the device read once: the screen resolution as "width*height" in pixels.
 */
public final class SystemInfo {
    private static String resolution;

    private SystemInfo() {
    }

    public static void load() {
        // Read on first use only; the value stays fixed afterwards.
        if (resolution == null) {
            DisplayMetrics metrics = AppContextProvider.getDisplayMetrics();
            // For a 1080 by 2340 portrait screen this gives "1080*2340"; later rotation does not
            // change it.
            resolution = metrics.widthPixels + "*" + metrics.heightPixels;
        }
    }

    public static String getResolution() {
        load();
        return resolution;
    }
}
