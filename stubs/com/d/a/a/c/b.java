/* Stand-in: obfuscated image loader (com.d.a.*), handing on to Universal Image Loader 1.9.5. */
package com.d.a.a.c;

import android.graphics.Bitmap;

import java.io.IOException;

/** Decodes the image a request names. */
public interface b {
    Bitmap a(a_2 request) throws IOException;
}
