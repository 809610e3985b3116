/* Stand-in: the vendor download engine (com.uc.quark). Where downloads are kept: the app's download folder. */
package com.uc.quark.filedownloader.util;

import android.content.Context;
import android.os.Environment;

import com.uc.common.util.app.AppContextProvider;

import java.io.File;

public final class DownloadPaths {
    public static String getDownloadDir() {
        Context context = AppContextProvider.getAppContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
