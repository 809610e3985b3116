/*
 * Stand-in: part of the vendor ChannelSDK core (not served by any registry), written from its
 * callers in com.uc.channelsdk, called members only.
 * Maps the public fields of protocol objects to JSON and back (strings, numbers, booleans, string
 * maps and nested objects).
 */
package com.uc.channelsdk.base.util.json;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.Map;

public final class JsonParser {
    public static String toJson(Object value) throws Exception {
        return toObject(value).toString();
    }

    public static <T> T fromJson(String json, Class<T> type) throws Exception {
        return fromObject(new JSONObject(json), type);
    }

    private static JSONObject toObject(Object value) throws Exception {
        if (value instanceof Map) {
            return new JSONObject((Map<?, ?>) value);
        }
        JSONObject json = new JSONObject();
        for (Field f : value.getClass().getFields()) {
            Object v = Modifier.isStatic(f.getModifiers()) ? null : f.get(value);
            if (v == null) {
                continue;
            }
            boolean plain = v instanceof String || v instanceof Number || v instanceof Boolean;
            json.put(f.getName(), plain ? v : toObject(v));
        }
        return json;
    }

    private static <T> T fromObject(JSONObject json, Class<T> type) throws Exception {
        T value = type.getDeclaredConstructor().newInstance();
        for (Field f : type.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) || !json.has(f.getName()) || json.isNull(f.getName())) {
                continue;
            }
            Class<?> t = f.getType();
            if (t == String.class) {
                f.set(value, json.getString(f.getName()));
            } else if (t == int.class) {
                f.setInt(value, json.getInt(f.getName()));
            } else if (t == long.class) {
                f.setLong(value, json.getLong(f.getName()));
            } else if (t == boolean.class) {
                f.setBoolean(value, json.getBoolean(f.getName()));
            } else if (Map.class.isAssignableFrom(t)) {
                Map<String, String> map = new java.util.HashMap<String, String>();
                JSONObject obj = json.getJSONObject(f.getName());
                for (Iterator<String> keys = obj.keys(); keys.hasNext(); ) {
                    String k = keys.next();
                    map.put(k, obj.getString(k));
                }
                f.set(value, map);
            } else {
                f.set(value, fromObject(json.getJSONObject(f.getName()), t));
            }
        }
        return value;
    }
}
