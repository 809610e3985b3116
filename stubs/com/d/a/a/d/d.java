/* Stand-in: obfuscated image loader (com.d.a.*), handing on to Universal Image Loader 1.9.5. */
package com.d.a.a.d;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/** Reads images from the network, files, content providers, assets and drawables. */
public class d extends BaseImageDownloader {
    public d(Context context) {
        super(context);
    }
}
