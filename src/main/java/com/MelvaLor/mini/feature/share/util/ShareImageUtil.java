package com.MelvaLor.mini.feature.share.util;

import android.graphics.Bitmap;

import com.uc.common.util.app.AppContextProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps an image to be shared as a file the share targets can read.
 */
public final class ShareImageUtil {
    /**
     * Writes the bitmap as PNG into the cache folder and returns the file's path, or null when
     * there is no bitmap or it can't be written.
     */
    public static String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The same file name every time, so each new share overwrites the previous image.
        File file = new File(AppContextProvider.getContext().getCacheDir(), "share_image.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
