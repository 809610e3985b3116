/*
 * Three concurrent string-keyed maps for objects, ints and strings, exposed as public fields.
 * getIntValue reads the int map and gives 0 for an empty key or an absent entry, so callers never
 * get null.
 */
package com.MelvaLor.mini.infoflow.main.business.media;

import com.uc.common.util.text.StringUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ValueStore {

    public Map<String, Object> objectValues;
    public Map<String, Integer> intCounts;
    public Map<String, String> stringValues;

    private ValueStore() {
        intCounts = new ConcurrentHashMap<>();
        objectValues = new ConcurrentHashMap<>();
        stringValues = new ConcurrentHashMap<>();
    }

    ValueStore(byte origin) {
        this();
    }

    public final int getIntValue(String key) {
        if (StringUtils.isEmpty(key)) {
            return 0;
        }
        Integer value = intCounts.get(key);
        return value == null ? 0 : value;
    }
}
