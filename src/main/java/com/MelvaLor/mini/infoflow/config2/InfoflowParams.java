/*
 * Mutable bag of request parameters kept in two maps: putValue stores toString text in
 * stringParams, read through getStringParams, and putString stores raw values in objectParams,
 * read back through getOrDefault. getInstance lazily creates one shared instance, and the public
 * constructor still allows separate ones.
 */
package com.MelvaLor.mini.infoflow.config2;

import java.util.HashMap;
import java.util.Map;

/**
 * Infoflow 请求的一些参数
 */
public class InfoflowParams {

    public Map<String, String> stringParams;
    public Map<String, Object> objectParams;
    public Object extra;
    public String token;

    private static InfoflowParams instance;

    public InfoflowParams() {
        this.stringParams = new HashMap();
        this.objectParams = new HashMap();

    }

    /**
     * Null values are skipped rather than stored, so a key never maps to null.
     */
    public final void putValue(String key, Object value) {
        if (value != null) {
            this.stringParams.put(key, value.toString());
        }
    }

    public final void putString(String key, String value) {
        if (value != null) {
            this.objectParams.put(key, value);
        }
    }

    /**
     * The cast is unchecked, so a stored value of another type fails only where the caller uses
     * the result.
     */
    public final <T> T getOrDefault(String key, T def) {
        Object value = this.objectParams.get(key);
        return value != null ? (T) value : def;
    }

    public static InfoflowParams getInstance(){
        return instance == null ? instance = new InfoflowParams(): instance;
    }

    public Map<String, String> getStringParams(){
        return this.stringParams;
    }
}
