package com.MelvaLor.mini.base.system.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.MelvaLor.mini.feature.account.AccountManager;
import com.uc.common.util.app.AppContextProvider;
import com.uc.common.util.device.DeviceInfo;

import java.io.File;

/**
 * Files on the device (does one exist, open it, have the media store see it, its icon) and the
 * identifiers of the device and the signed-in account.
 */
public final class ScreenUtil {
    public static boolean fileExists(String path) {
        // A null path counts as missing.
        return path != null && new File(path).exists();
    }

    /** Hands the file to the app that shows its type. */
    public static void openFile(String path, String mimeType) {
        Context context = AppContextProvider.getAppContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), mimeType);
        // NEW_TASK is required to start an activity from the application context; the read grant
        // lets the viewer open the file.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // Any failure to start, such as no app for the type, is dropped and nothing opens.
            context.startActivity(intent);
        } catch (RuntimeException ignored) {
        }
    }

    public static void scanFile(Context context, String path) {
        // No mime types and no callback, so the scan runs and its result is not reported.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /** The icon of an installer file, or a picture's own small copy; null for other files. */
    public static Drawable loadIcon(String path) {
        Context context = AppContextProvider.getAppContext();
        if (!fileExists(path)) {
            return null;
        }
        if (path.endsWith(".apk")) {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(path, 0);
            if (info == null || info.applicationInfo == null) {
                return null;
            }
            ApplicationInfo app = info.applicationInfo;
            // loadIcon reads from the file named in sourceDir, so both source paths are set to the
            // archive.
            app.sourceDir = path;
            app.publicSourceDir = path;
            return app.loadIcon(pm);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at one eighth per side: 4000 by 3000 becomes 500 by 375, 1/64 of the pixels.
        options.inSampleSize = 8;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // decodeFile gives null for files that are not pictures.
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    public static String getDeviceIdentifier() {
        return DeviceInfo.getDeviceId();
    }

    public static String getAccountIdentifier() {
        // Null while signed out.
        return AccountManager.getAccountInfo() == null ? null : AccountManager.getAccountInfo().uid;
    }
}
