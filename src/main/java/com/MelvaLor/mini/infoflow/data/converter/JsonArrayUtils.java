/*
 * Small helpers for reading JSON arrays: parsing text into a JSONArray, reading one string
 * element, and collecting a key's array as a list of strings. Parse failures give null or an empty
 * list instead of an exception.
 */
package com.MelvaLor.mini.infoflow.data.converter;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class JsonArrayUtils {

    /**
     * Returns null for empty text or for text that is not a JSON array.
     */
    public static JSONArray parseArray(String jsonString) {
        JSONArray result = null;
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                result = new JSONArray(jsonString);
            } catch (JSONException e) {
                com.google.a.a.a.a.a.a_2.a();
            }
        }
        return result;
    }

    /**
     * Returns null when the index is out of range or the value there cannot be read as a string.
     */
    public static String getStringAt(JSONArray array, int index) {
        String result = null;
        try {
            result = array.getString(index);
        } catch (JSONException e) {
            com.google.a.a.a.a.a.a_2.a();
        }
        return result;
    }

    /**
     * The strings of the array under key; empty when the key holds no array.
     */
    public static List<String> parseStringList(JSONObject json, String key) {
        List<String> result = new ArrayList<String>();
        JsonArrayUtil.fillStringList(json.optJSONArray(key), result);
        return result;
    }

}
