/*
 * Keeps a package-visible CacheMap from string keys to ImageGroup values.
 */
package com.MelvaLor.mini.infoflow.main.business.picview.widget;

public final class ImageCacheHolder {
    CacheMap<String, ImageGroup> cache = new CacheMap<>();
}
