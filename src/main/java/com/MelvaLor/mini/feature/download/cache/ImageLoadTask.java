/*
 * A Runnable that looks up a key in a DrawableCache and passes the result, together with the
 * caller's extra object, to an ImageCallback.
 */
package com.MelvaLor.mini.feature.download.cache;

public final class ImageLoadTask implements Runnable {
    final DrawableCache cache;
    final ImageCallback callback;
    final String key;
    final Object extra;

    public ImageLoadTask(DrawableCache drawableCache, ImageCallback callback, String str, Object obj) {
        this.cache = drawableCache;
        this.callback = callback;
        this.key = str;
        this.extra = obj;
    }

    @Override
    public final void run() {
        // The lookup happens inside run, not at construction, so it sees whatever has been stored
        // by the time the task runs.
        this.callback.onImageLoaded(this.key, this.cache.getDrawable(this.key), this.extra);
    }
}
