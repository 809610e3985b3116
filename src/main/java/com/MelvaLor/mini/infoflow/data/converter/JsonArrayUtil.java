/*
 * Converts between org.json values and JsonSerializable objects. Lists and single objects go out
 * through toJson. JSON objects come back as a new instance, built with the class's no-argument
 * constructor and filled by fromJson. Null inputs give an empty array, null, or an unchanged
 * output list instead of an exception. Checked failures are caught inside each method, so callers
 * get partial or null results.
 */
package com.MelvaLor.mini.infoflow.data.converter;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.MelvaLor.mini.infoflow.card.json.JsonSerializable;

public final class JsonArrayUtil {

    /**
     * Puts toJson of each element at its index; a JSONException stops the loop and returns the
     * elements converted so far, and a null list gives an empty array.
     */
    public static JSONArray toJsonArray(List<? extends JsonSerializable> list) {
        JSONArray result = new JSONArray();
        if (list != null) {
            try {
                int count = list.size();
                for (int i = 0; i < count; i++) {
                    result.put(i, list.get(i).toJson());
                }
            } catch (JSONException e) {
                com.google.a.a.a.a.a.a_2.a();
            }
        }
        return result;
    }

    /**
     * Returns null for a null object or when toJson throws JSONException.
     */
    public static JSONObject toJsonObject(JsonSerializable object) {
        JSONObject json = null;
        try {
            if (object != null) {
                json = object.toJson();
            }
        } catch (JSONException e) {
            com.google.a.a.a.a.a.a_2.a();
        }
        return json;
    }

    /**
     * cls must have an accessible no-argument constructor, or null is returned; a null json also
     * gives null.
     */
    public static <T extends JsonSerializable> T parseObject(JSONObject json, Class<T> cls) {
        T instance = null;
        if (json != null) {
            try {
                instance = cls.newInstance();
                instance.fromJson(json);
            } catch (InstantiationException e) {
                com.google.a.a.a.a.a.a_2.a();
            } catch (IllegalAccessException e) {
                com.google.a.a.a.a.a.a_2.a();
            }
        }
        return instance;
    }

    public static <T extends JsonSerializable> void parseObjectList(JSONArray array, List<T> out, Class<T> cls) {
        if (array != null && out != null) {
            // Entries that are not JSON objects are skipped, and a failed instantiation skips only
            // that entry, so out may end up shorter than the array.
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                if (json != null) {
                    try {
                        T instance = cls.newInstance();
                        instance.fromJson(json);
                        out.add(instance);
                    } catch (InstantiationException | IllegalAccessException e) {
                        com.google.a.a.a.a.a.a_2.a();
                    }
                }
            }
        }
    }

    /**
     * A null or empty string, or text that does not parse as a JSON array, leaves out unchanged.
     */
    public static <T extends JsonSerializable> void parseObjectListFromString(
            String jsonString, List<T> out, Class<T> cls) {
        if (!TextUtils.isEmpty(jsonString) && out != null) {
            try {
                JSONArray array = new JSONArray(jsonString);
                parseObjectList(array, out, cls);
            } catch (JSONException e) {
                com.google.a.a.a.a.a.a_2.a();
            }
        }
    }

    public static void fillStringList(JSONArray array, List<String> out) {
        if (array != null && out != null) {
            for (int i = 0; i < array.length(); i++) {
                String value = array.optString(i);
                if (value != null) {
                    out.add(value);
                }
            }
        }
    }

    /**
     * Follows the same partial-result rule as toJsonArray, for plain strings.
     */
    public static JSONArray toJsonStringArray(List<String> list) {
        JSONArray result = new JSONArray();
        if (list != null) {
            try {
                int count = list.size();
                for (int i = 0; i < count; i++) {
                    result.put(i, list.get(i));
                }
            } catch (JSONException e) {
                com.google.a.a.a.a.a.a_2.a();
            }
        }
        return result;
    }

}
