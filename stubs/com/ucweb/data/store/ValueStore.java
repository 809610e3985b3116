/*
 * Stand-in: the vendor's process-wide store of named counters, kept in memory.
 */
package com.ucweb.data.store;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ValueStore {
    static final Map<String, Long> values = new ConcurrentHashMap<>();

    private ValueStore() {
    }

    public static long getLong(String key, long defaultValue) {
        Long value = values.get(key);
        return value == null ? defaultValue : value;
    }

    /** Removes every counter whose name starts with the prefix. */
    public static void removeAll(String prefix) {
        values.keySet().removeIf(key -> key.startsWith(prefix));
    }
}
