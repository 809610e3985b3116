package com.MelvaLor.mini.infoflow.main.business.picview.widget;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small map that keeps the most recently used entries (at most 20): the related articles
 * fetched per channel and article.
 */
public final class CacheMap<K, V> extends LinkedHashMap<K, V> {
    private static final int MAX_ENTRIES = 20;

    public CacheMap() {
        // Access order: get() counts as a use, so the eldest entry is the least recently used.
        super(16, 0.75f, true);
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // The 21st entry evicts the eldest.
        return size() > MAX_ENTRIES;
    }
}
