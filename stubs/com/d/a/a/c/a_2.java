/* Stand-in: obfuscated image loader (com.d.a.*), handing on to Universal Image Loader 1.9.5. */
package com.d.a.a.c;

import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;

/**
 * What a decoder is asked for: a the cache key, b the image URI, c the target size, h the
 * decoding options, j whether to take the media store's thumbnail.
 */
public final class a_2 {
    public final String a;
    public final String b;
    public final com.d.a.a.a.g c;
    public final BitmapFactory.Options h;
    public boolean j;
    final ImageDecodingInfo info;

    public a_2(ImageDecodingInfo info) {
        this.info = info;
        this.a = info.getImageKey();
        this.b = info.getImageUri();
        this.c = new com.d.a.a.a.g(info.getTargetSize().getWidth(), info.getTargetSize().getHeight());
        this.h = info.getDecodingOptions();
    }
}
