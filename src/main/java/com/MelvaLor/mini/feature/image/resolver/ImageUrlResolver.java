package com.MelvaLor.mini.feature.image.resolver;

/**
 * Says where the picture behind a URL is loaded from: network (http, https) and local (file:
 * URL or absolute path) pictures load from where they are; any other URL gives "" (not loadable).
 */
public final class ImageUrlResolver {
    private static final ImageUrlResolver INSTANCE = new ImageUrlResolver();

    public static ImageUrlResolver getInstance() {
        return INSTANCE;
    }

    public final String resolveUrl(String url) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://")
                || url.startsWith("file:") || url.startsWith("/"))) {
            return url;
        }
        return "";
    }
}
