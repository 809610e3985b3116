/* Stand-in: obfuscated image loader (com.d.a.*), handing on to Universal Image Loader 1.9.5. */
package com.d.a.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/** An ImageView as the target of a load. */
public final class b extends ImageViewAware {
    public b(ImageView imageView) {
        super(imageView);
    }
}
