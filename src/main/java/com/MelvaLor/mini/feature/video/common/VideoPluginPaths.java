package com.MelvaLor.mini.feature.video.common;

import android.content.Context;

import java.io.File;

/**
 * Where the video plugin (the Vitamio player files) lives: files/vitamio/ for its work files,
 * files/vitamio/lib/ for the installed plugin. Directory paths end with "/".
 */
public final class VideoPluginPaths {
    public static String getPluginDir(Context context) {
        // For example <filesDir>/vitamio/, always ending with the separator.
        return new File(context.getFilesDir(), "vitamio").getAbsolutePath() + File.separator;
    }

    public static String getInstallDir(Context context) {
        return getPluginDir(context) + "lib" + File.separator;
    }

    /** True when the plugin's files are in place. */
    public static boolean isInstalled(Context context) {
        // list() is null when the directory is missing. Any file at all counts as installed, and
        // the contents are not checked.
        String[] files = new File(getInstallDir(context)).list();
        return files != null && files.length > 0;
    }
}
