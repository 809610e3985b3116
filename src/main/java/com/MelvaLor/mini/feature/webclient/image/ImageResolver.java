package com.MelvaLor.mini.feature.webclient.image;

import android.graphics.Bitmap;

/**
 * Keeps the icons of web sites and tells where a url's icon is kept.
 */
public interface ImageResolver {
    void saveIcon(String pageUrl, Bitmap icon);

    /**
     * What an address resolves to is up to the implementation; ImageUrlResolver may give null.
     */
    String resolveUrl(String url);
}
