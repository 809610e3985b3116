/*
 * Stand-in: the vendor's bitmap helpers, written from their callers on top of
 * android.graphics.
 */
package com.uc.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.TypedValue;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {
    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    public static Bitmap createBitmap(Bitmap source, int width, int height, Matrix matrix) {
        return Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
    }

    /** Decodes at the given density; the padding of a nine-patch goes to padding. */
    public static Bitmap decodeStream(Resources res, InputStream in, BitmapDecodeOptions decodeOptions,
            int density, Rect padding, int width, int height) {
        BitmapFactory.Options options = decodeOptions.options != null ? decodeOptions.options : new BitmapFactory.Options();
        options.inScaled = decodeOptions.scaleByDensity;
        TypedValue value = new TypedValue();
        value.density = density;
        return BitmapFactory.decodeResourceStream(res, value,
                decodeOptions.wrapStream ? new BufferedInputStream(in) : in, padding, options);
    }

    /** Decodes the file at path; null when it is missing or not an image. */
    public static Bitmap decodeBitmap(Context context, int resId, String path, Rect padding, float scaleX,
            float scaleY, boolean useCache, boolean mutable) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            return BitmapFactory.decodeStream(in, padding, null);
        } catch (IOException e) {
            return null;
        }
    }

    public static Drawable createDrawable(Context context, Bitmap bitmap, Rect padding, String path) {
        byte[] chunk = bitmap.getNinePatchChunk();
        if (NinePatch.isNinePatchChunk(chunk)) {
            return new NinePatchDrawable(context.getResources(), bitmap, chunk, padding, path);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
