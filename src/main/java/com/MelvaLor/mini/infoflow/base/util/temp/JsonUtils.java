/*
 * Wraps org.json getters so they return null, or Integer.MIN_VALUE for the array int getter,
 * instead of throwing JSONException, so callers test the result instead of catching. Also provides
 * a builder that makes a JSONObject from alternating keys and values.
 */
package com.MelvaLor.mini.infoflow.base.util.temp;

import com.google.a.a.a.a.a.a_2;
import com.ucweb.download.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    /**
     * json must not be null: there is no null check here, so a null object throws
     * NullPointerException.
     */
    public static JSONObject getJsonObject(JSONObject json, String key) {
        JSONObject jsonObjValue = null;
        try {
            return json.getJSONObject(key);
        } catch (JSONException e) {
            a_2.a();
            return jsonObjValue;
        }
    }

    public static JSONArray getJsonArray(JSONObject json, String key) {
        JSONArray jsonArrayValue = null;
        if (json != null) {
            try {
                jsonArrayValue = json.getJSONArray(key);
            } catch (JSONException e) {
                a_2.a();
            }
        }
        return jsonArrayValue;
    }

    public static JSONObject buildJsonObject(Object... params) {
        JSONObject jsonObject = null;
        // Takes alternating keys and values, so ("id", 5, "name", "x") gives {"id":5,"name":"x"},
        // while an odd count logs and returns null. Keys are converted with toString, and a
        // repeated key keeps its last value. A null value leaves the key out, because
        // JSONObject.put removes the mapping for null.
        if (params.length % 2 != 0) {
            Logger.log("key-value not match.");
        } else {
            try {
                jsonObject = new JSONObject();
                for (int i = 0; i < params.length / 2; i++) {
                    Object key = params[i * 2];
                    Object value = params[(i * 2) + 1];
                    jsonObject.put(key.toString(), value);
                }
            } catch (JSONException e) {
                a_2.a();
            }
        }
        return jsonObject;
    }

    /**
     * The boxed return lets null stand for a missing or non-numeric value; json must not be null.
     */
    public static Long getJsonLong(JSONObject json, String key) {
        Long longValue = null;
        try {
            longValue = Long.valueOf(json.getLong(key));
        } catch (JSONException e) {
            a_2.a();
        }
        return longValue;
    }

    public static String getJsonString(JSONObject json, String key) {
        String stringValue = null;
        try {
            stringValue = json.getString(key);
        } catch (JSONException e) {
            a_2.a();
        }
        return stringValue;
    }

    /**
     * Integer.MIN_VALUE is returned for a null array, for an index outside 0..length-1 (for a
     * 3-element array, anything but 0, 1 or 2), and for a value that is not a number.
     */
    public static int getJsonInt(JSONArray jsonArray, int index) {
        int value = Integer.MIN_VALUE;
        if (jsonArray != null && index >= 0 && index <= jsonArray.length() - 1) {
            try {
                return jsonArray.getInt(index);
            } catch (JSONException e) {
                a_2.a();
                return Integer.MIN_VALUE;
            }
        }
        return value;
    }
}
