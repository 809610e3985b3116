/*
 * Reports whether a directory named after this app's package exists under BackUpUcTouTiao on
 * external storage, without creating or reading anything.
 */
package com.MelvaLor.mini.infoflow.main.business.backup;

import android.os.Environment;

import com.uc.common.util.app.AppContextProvider;

import java.io.File;

/**
 * Description : 备份检查
 */
public final class BackupChecker {

    /**
     * 用于检查是否存在历史版本的备份信息
     */
    private static String backupDirName = "/BackUpUcTouTiao";

    /**
     * 历史备份信息是否存在
     *
     * @return 存在则返回 true, 否则返回 false
     */
    public static boolean exists() {
        boolean bool = false;
        final File externalStorageDir = Environment.getExternalStorageDirectory();
        if (externalStorageDir != null) {
            // The path is external storage/BackUpUcTouTiao/package name; a plain file at that path
            // does not count, only a directory.
            final File f = new File(externalStorageDir, backupDirName + File.separator + AppContextProvider.getPackageName());
            if (f.exists() && f.isDirectory()) {
                bool = true;
            }
        }
        return bool;
    }

}
