/* Stand-in: the vendor resource framework's memory cache of decoded resources by path, limited by
 * the given byte sizes (least recently used go first). */
package com.uc.framework.resources;

import android.util.LruCache;

public final class ResourceCache {
    private static final int MAX_BYTES = 8 * 1024 * 1024;

    private static final class Entry {
        final Object value;
        final int bytes;

        Entry(Object value, int bytes) {
            this.value = value;
            this.bytes = bytes;
        }
    }

    private static final LruCache<String, Entry> CACHE = new LruCache<String, Entry>(MAX_BYTES) {
        @Override
        protected int sizeOf(String key, Entry entry) {
            return Math.max(1, entry.bytes);
        }
    };

    private ResourceCache() {
    }

    public static Object get(String key) {
        Entry entry = CACHE.get(key);
        return entry == null ? null : entry.value;
    }

    public static void put(String key, Object value, long bytes) {
        CACHE.put(key, new Entry(value, (int) Math.min(Integer.MAX_VALUE, bytes)));
    }
}
