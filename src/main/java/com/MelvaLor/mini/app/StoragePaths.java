package com.MelvaLor.mini.app;

import com.uc.quark.filedownloader.util.DownloadPaths;

import java.io.File;

/**
 * Where the app keeps what the user downloads, unless a setting says otherwise.
 */
public final class StoragePaths {
    public static File getDefaultDownloadDir() {
        // A new File on each call; constructing it does not create the directory.
        return new File(DownloadPaths.getDownloadDir());
    }
}
