/* Stand-in: obfuscated image loader (com.d.a.*), handing on to Universal Image Loader 1.9.5. */
package com.d.a.a.a;

import com.nostra13.universalimageloader.core.assist.ImageSize;

/** Target image size: a width, b height. */
public final class g {
    public final int a;
    public final int b;

    public g(int width, int height) {
        this.a = width;
        this.b = height;
    }

    public ImageSize toImageSize() {
        return new ImageSize(a, b);
    }
}
