package com.MelvaLor.mini.infoflow.base.system;

import com.uc.quark.filedownloader.util.DownloadPaths;

/**
 * Folders of the feed: apps downloaded from the cards go to the app's download folder (with a
 * trailing '/', as task paths are joined to file names).
 */
public final class SystemPaths {
    public static String getDownloadPath() {
        // Example: a download folder "/d" gives "/d/".
        return DownloadPaths.getDownloadDir() + "/";
    }
}
