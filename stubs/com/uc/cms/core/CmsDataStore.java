/*
 * Stand-in: the vendor CMS client's local store of pushed config data, kept in memory by key.
 * Nothing is fetched; it holds what was saved.
 */
package com.uc.cms.core;

import java.util.HashMap;
import java.util.Map;

public final class CmsDataStore {
    private static final Map<String, byte[]> store = new HashMap<>();

    private CmsDataStore() {
    }

    public static synchronized byte[] readData(String key) {
        return store.get(key);
    }

    public static synchronized void saveData(String key, byte[] data) {
        store.put(key, data);
    }

    public static synchronized void deleteData(String key) {
        store.remove(key);
    }
}
