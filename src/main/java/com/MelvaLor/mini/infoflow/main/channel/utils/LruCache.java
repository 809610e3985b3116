/*
 * A LinkedHashMap kept in access order that evicts its least recently used entry once it holds
 * more than 50.
 */
package com.MelvaLor.mini.infoflow.main.channel.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 简单的内存LRU缓存
 * 
 * @param <K> key
 * @param <V> value
 */
public final class LruCache<K, V> extends LinkedHashMap<K, V> {
    int maxSize = 0;

    public LruCache() {
        // The true flag selects access order, so each get moves its entry to the end and the
        // eldest entry is the least recently used.
        super(50, 0.75f, true);
        this.maxSize = 50;
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // Checked after each insertion; putting a 51st distinct key removes the eldest entry,
        // keeping the size at 50.
        return (size() > this.maxSize);
    }
}
