/*
 * Maps string keys to drawables in a ConcurrentHashMap, so DrawableLoadTask can store entries from
 * one thread while ImageLoadTask reads them from another.
 */
package com.MelvaLor.mini.feature.download.cache;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

public final class DrawableCache implements DrawableCacheMarker {
    ConcurrentHashMap<String, Drawable> drawables = new ConcurrentHashMap<>();

    DrawableCache() {
    }

    public final Drawable getDrawable(String key) {
        Drawable d = null;
        // A null or empty key returns null without touching the map, because ConcurrentHashMap
        // throws on a null key.
        if (!TextUtils.isEmpty(key)) {
            d = this.drawables.get(key);
        }
        return d;
    }
}
