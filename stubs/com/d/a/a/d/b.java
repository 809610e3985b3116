/* Stand-in: obfuscated image loader (com.d.a.*), handing on to Universal Image Loader 1.9.5. */
package com.d.a.a.d;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

/** URI schemes the loader reads; c(uri) strips the scheme off. */
public enum b {
    HTTP(ImageDownloader.Scheme.HTTP),
    HTTPS(ImageDownloader.Scheme.HTTPS),
    FILE(ImageDownloader.Scheme.FILE),
    CONTENT(ImageDownloader.Scheme.CONTENT),
    ASSETS(ImageDownloader.Scheme.ASSETS),
    DRAWABLE(ImageDownloader.Scheme.DRAWABLE);

    private final ImageDownloader.Scheme scheme;

    b(ImageDownloader.Scheme scheme) {
        this.scheme = scheme;
    }

    public String c(String uri) {
        return scheme.crop(uri);
    }
}
