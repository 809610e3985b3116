/*
 * Decodes image bytes through native code into an RGB_565 Bitmap, whose width and height the
 * native decoder reports back.
 */
package com.MelvaLor.mini.infoflow.base.util.temp;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public final class LentpDec {

    private static boolean supported;

    public static Bitmap decodeToBitmap(byte[] data) {
        if (data == null || data.length <= 0) {
            return null;
        }

        Bitmap bitmap = null;
        final int WIDTH = 0;
        final int HEIGHT = 1;
        int[] size = new int[2];

        // size is an out-parameter: the native call writes the width into size[0] and the height
        // into size[1].
        byte[] dec = nativeDecode(data, data.length, size);
        if (dec == null || dec.length == 0) {
            return null;
        }

        // RGB_565 uses 2 bytes per pixel, so dec is copied as width times height times 2 bytes; a
        // 100 by 50 image takes 10,000 bytes.
        bitmap = com.uc.util.BitmapUtils.createBitmap(size[WIDTH], size[HEIGHT], Bitmap.Config.RGB_565);
        if (bitmap != null) {
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(dec));
        }
        return bitmap;
    }

    public static boolean isSupported() {
        // The flag starts out false.
        return supported;
    }

    private static native boolean nativeIsSupportLentp(String str);

    private static native byte[] nativeDecode(byte[] data, int size, int[] widthAndHeight);
}
