/*
 * Produces the launcher icon of an .apk archive as a bitmap. Method a resolves the file path from
 * field b of the request, takes the text from its last dot on, lower-cased, and only for ".apk"
 * hands the path to loadApkIcon; any other extension gives null. loadApkIcon reads the archive's
 * package info and returns the icon only when it is a BitmapDrawable.
 */
package com.MelvaLor.mini.infoflow.base.imageloader;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.uc.common.util.app.AppContextProvider;

import java.io.IOException;
import java.util.Locale;

/**
 * @类描述: 选择apk的适用解码器
 */
public final class ApkIconDecoder implements com.d.a.a.c.b {

    @Override
    public final Bitmap a(com.d.a.a.c.a_2 imageRequest) throws IOException {
        String filePath = com.d.a.a.d.b.FILE.c(imageRequest.b);

        // A path without a dot makes lastIndexOf return -1 and substring throw
        // StringIndexOutOfBoundsException, which is not caught here.
        String ext = filePath.substring(filePath.lastIndexOf(".")).toLowerCase(Locale.getDefault());
        if (".apk".equals(ext)) {
            return loadApkIcon(filePath);
        }
        return null;
    }

    private static Bitmap loadApkIcon(String filePath) {
        PackageInfo info = null;
        try {
            // An exception here leaves info null, so the method returns null.
            info = AppContextProvider.getPackageManager().getPackageArchiveInfo(filePath, 1);
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
        }
        if (info != null) {
            final ApplicationInfo appInfo = info.applicationInfo;
            if (Build.VERSION.SDK_INT >= 8) {
                // Pointing sourceDir and publicSourceDir at the archive lets loadIcon read the
                // icon resources from the archive file itself.
                appInfo.sourceDir = filePath;
                appInfo.publicSourceDir = filePath;
            }
            Drawable icon = appInfo.loadIcon(AppContextProvider.getPackageManager());
            if (icon instanceof BitmapDrawable) {
                // Only BitmapDrawable icons are returned here; other drawable types yield null.
                return ((BitmapDrawable)icon).getBitmap();
            }
        }
        return null;
    }

}
