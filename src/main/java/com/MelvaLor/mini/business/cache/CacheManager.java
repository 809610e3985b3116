package com.MelvaLor.mini.business.cache;

import com.uc.common.util.app.AppContextProvider;

import java.io.File;

/**
 * Empties the app's cache folder.
 */
public final class CacheManager {
    public static void clearCache() {
        delete(AppContextProvider.getAppContext().getCacheDir(), false);
    }

    private static void delete(File file, boolean self) {
        // listFiles gives null for plain files and unreadable folders, so those get no recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        // Children go first so each folder is empty when deleted; the cache folder itself stays.
        if (self) {
            file.delete();
        }
    }
}
