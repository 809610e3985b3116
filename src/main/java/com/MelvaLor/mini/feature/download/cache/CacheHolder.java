/*
 * Creates one DrawableCache when the class loads and returns that same instance to every caller.
 */
package com.MelvaLor.mini.feature.download.cache;

public final class CacheHolder {
    private static final DrawableCache defaultCache = new DrawableCache();

    public static DrawableCache getCache() {
        return defaultCache;
    }
}
