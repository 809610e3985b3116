/*
 * Looks up the cache entry stored under the caller's original URL and passes it, possibly null, to
 * the callback together with the caller's tag. It is scheduled together with BitmapLoadTask.
 */
package com.MelvaLor.mini.services.image;

import android.graphics.Bitmap;

final class BitmapDeliverTask implements Runnable {
    final BitmapCallback callback;
    final String key;
    final Object tag;
    final CachingBitmapLoader cache;

    BitmapDeliverTask(CachingBitmapLoader cachingBitmapLoader, BitmapCallback bitmapCallback, String key, Object tag) {
        cache = cachingBitmapLoader;
        this.callback = bitmapCallback;
        this.key = key;
        this.tag = tag;
    }

    @Override
    public final void run() {
        // A failed decode leaves no cache entry, so the callback receives null.
        Bitmap cachedBitmap = cache.getCachedBitmap(this.key);
        callback.onBitmapLoaded(this.key, cachedBitmap, this.tag);
    }
}
