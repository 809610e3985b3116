/* Stand-in: obfuscated image loader (com.d.a.*), handing on to Universal Image Loader 1.9.5. */
package com.d.a.a.c;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Default decoder: opens the request's stream through the loader's downloader, decodes it and
 * scales the result down to the target size.
 */
public class e implements b {
    @Override
    public Bitmap a(a_2 request) throws IOException {
        InputStream stream = b(request);
        if (stream == null) {
            return null;
        }
        try {
            return a(stream, request);
        } finally {
            stream.close();
        }
    }

    protected InputStream b(a_2 request) throws IOException {
        return request.info.getDownloader().getStream(request.b, request.info.getExtraForDownloader());
    }

    protected Bitmap a(InputStream stream, a_2 request) throws IOException {
        // The whole image is decoded and never turned by EXIF here, while UIL's decoder subsamples
        // first and can apply EXIF rotation.
        Bitmap bitmap = a(stream, request.h);
        return bitmap == null ? null : a(bitmap, request, 0, false);
    }

    protected Bitmap a(InputStream stream, BitmapFactory.Options options) throws IOException {
        return BitmapFactory.decodeStream(stream, null, options);
    }

    /** Scales a bitmap larger than the target size down to it, keeping its aspect. */
    protected Bitmap a(Bitmap bitmap, a_2 request, int rotation, boolean flipHorizontal) {
        com.d.a.a.a.g size = request.c;
        if (size == null || size.a <= 0 || size.b <= 0 || (bitmap.getWidth() <= size.a && bitmap.getHeight() <= size.b)) {
            return bitmap;
        }
        float scale = Math.min((float) size.a / bitmap.getWidth(), (float) size.b / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
