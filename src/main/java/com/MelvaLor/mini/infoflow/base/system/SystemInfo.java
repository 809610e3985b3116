package com.MelvaLor.mini.infoflow.base.system;

import android.os.Environment;
import android.util.DisplayMetrics;

import com.uc.common.util.app.AppContextProvider;

import java.io.File;

/**
 * Facts about this installation and device, read once from the application context; getInstance()
 * loads them on first use.
 */
public final class SystemInfo {
    private static final SystemInfo instance = new SystemInfo();
    private static boolean initialized;
    private static String resolution;

    private SystemInfo() {
    }

    public static SystemInfo getInstance() {
        load();
        return instance;
    }

    /**
     * Does nothing until the application context is set, or once loaded.
     */
    public static synchronized void load() {
        // Synchronized, so two threads cannot both load.
        if (!initialized && AppContextProvider.getAppContext() != null) {
            DisplayMetrics metrics = AppContextProvider.getDisplayMetrics();
            // Width comes first: 1080 by 1920 pixels gives "1080*1920".
            resolution = metrics.widthPixels + "*" + metrics.heightPixels;
            // Set only once a context exists. Before that, resolution stays null and each later
            // call tries again.
            initialized = true;
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getResolution() {
        return resolution;
    }

    /**
     * The distribution channel this build was published through; no channel is set here.
     */
    public static String getChannelId() {
        return "";
    }

    public static String getImageSaveDir() {
        // Ends with the separator, so a file name can be appended directly.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator;
    }
}
