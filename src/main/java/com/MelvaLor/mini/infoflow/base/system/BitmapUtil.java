package com.MelvaLor.mini.infoflow.base.system;

import android.graphics.Bitmap;

import com.uc.common.util.app.AppContextProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap to a file that a share can attach.
 */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    /** The path of a PNG of bitmap in the cache folder; null for no bitmap or a failed write. */
    public static String encode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The name is time-stamped, giving a new file per call in the app's cache folder.
        File file = new File(AppContextProvider.getContext().getCacheDir(), "share_" + System.currentTimeMillis() + ".png");
        // The stream is closed on success and on failure.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
