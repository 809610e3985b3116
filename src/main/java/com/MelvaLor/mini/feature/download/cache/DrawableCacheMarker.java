/*
 * An interface with no members, implemented by DrawableCache.
 */
package com.MelvaLor.mini.feature.download.cache;

public interface DrawableCacheMarker {
}
