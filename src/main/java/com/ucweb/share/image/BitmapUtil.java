/*
 * Applies a matrix to a bitmap region starting at the origin, returning null for a null source, a
 * non-positive width or height, or any Throwable during creation.
 */
package com.ucweb.share.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class BitmapUtil {

    public static Bitmap transform(Bitmap source, int width, int height, Matrix matrix) {
        if (source != null) {
            try {
                if (width > 0 && height > 0) {
                    return Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
                }
            } catch (Throwable e) {
                com.google.a.a.a.a.a.a_2.a();
            }
        }

        return null;
    }
}
