/*
 * Receives the key, the drawable found for it (null when none is cached) and the tag the caller
 * supplied.
 */
package com.MelvaLor.mini.feature.download.cache;

import android.graphics.drawable.Drawable;

public interface ImageCallback {
    void onImageLoaded(String key, Drawable drawable, Object tag);
}
