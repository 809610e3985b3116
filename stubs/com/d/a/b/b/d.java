/* Stand-in: obfuscated image loader (com.d.a.*), handing on to Universal Image Loader 1.9.5. */
package com.d.a.b.b;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/** The loader's disk cache; a(uri) is the file saved for it, or null. */
public final class d {
    public File a(String uri) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited() || loader.getDiskCache() == null) {
            return null;
        }
        File file = loader.getDiskCache().get(uri);
        return file != null && file.exists() ? file : null;
    }
}
