package com.MelvaLor.mini.infoflow.flow.json;

import com.MelvaLor.mini.infoflow.card.json.JsonSerializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A light JSON helper wrapping an org.json.JSONObject.
 *
 * - Constructors create an empty object, parse a JSON string, or wrap an
 *   existing JSONObject instance.
 * - putValue ignores "empty" values, so calls like putValue(key, "") or
 *   putValue(key, 0) write nothing.
 * - Accessors return default values rather than throwing when keys are
 *   missing or types mismatch.
 * - JSONException from put operations is caught and not rethrown.
 */
public final class JsonWrapper {
    // Underlying json object used for all operations.
    private JSONObject json;

    /**
     * Create an empty JsonWrapper backed by a new JSONObject.
     */
    public JsonWrapper() {
        this.json = new JSONObject();
    }

    /**
     * Parse a JSON string and wrap the resulting JSONObject.
     *
     * @param jsonString a JSON text to parse
     * @throws JSONException when parsing fails while creating the internal JSONObject
     */
    public JsonWrapper(String jsonString) throws JSONException {
        this.json = new JSONObject(jsonString);
    }

    /**
     * Wrap an existing JSONObject instance.
     *
     * @param jsonObject object to wrap
     */
    public JsonWrapper(JSONObject jsonObject) {
        // The given object is wrapped as is, not copied, so writes through this wrapper show up in
        // it.
        this.json = jsonObject;
    }

    /**
     * Put a nested JsonSerializable model under the provided key. If the
     * provided model is null nothing is done. Any JSONException is caught.
     *
     * @param key   the key to store the serialized model under
     * @param model the model to serialize; ignored if null
     */
    public final void putModel(String key, JsonSerializable model) {
        if (model == null) {
            return;
        }
        try {
            // putOpt with a null key or a null toJson result writes nothing, so a model whose
            // toJson returns null is silently omitted.
            this.json.putOpt(key, model.toJson());
        } catch (JSONException error) {
            com.google.a.a.a.a.a.a_2.a();
        }
    }

    /**
     * Read a nested object under the provided key and deserialize it into an
     * instance of the provided class. If the nested object is not present or
     * instantiation fails, null is returned.
     *
     * @param key   the key whose value should be parsed into the model class
     * @param clazz the concrete JsonSerializable class to instantiate
     * @param <T>   model type which must implement JsonSerializable
     * @return instance of the model populated from JSON, or null if missing / error
     */
    public final <T extends JsonSerializable> T getModel(String key, Class<T> clazz) {
        T model;
        try {
            JSONObject nested = this.json.optJSONObject(key);
            if (nested != null) {
                // instantiate the concrete model and populate it using its fromJson contract
                model = clazz.newInstance();
                // Exceptions thrown inside fromJson are not caught here and reach the caller.
                model.fromJson(nested);
            } else {
                model = null;
            }
        } catch (InstantiationException error) {
            com.google.a.a.a.a.a.a_2.a();
            model = null;
        } catch (IllegalAccessException error) {
            com.google.a.a.a.a.a.a_2.a();
            model = null;
        }
        return model;
    }

    /**
     * Put an arbitrary value under the provided key. Values considered
     * "empty" are skipped:
     * - String.equals("") -> skip
     * - Integer equals 0 -> skip
     * - Long equals 0L -> skip
     * - Boolean equals false -> skip
     * - JSONArray with length == 0 -> skip
     * - null -> skip
     *
     * Any JSONException is caught.
     *
     * @param key   destination key
     * @param value value to write (skipped per rules above)
     */
    public final void putValue(String key, Object value) {
        try {
            // Skip empty string
            if (value instanceof String && value.equals("")) {
                return;
            }

            // Skip zero integers
            if (value instanceof Integer && value.equals(0)) {
                return;
            }

            // Skip zero longs
            if (value instanceof Long && value.equals(0L)) {
                return;
            }

            // Skip false booleans
            if (value instanceof Boolean && value.equals(false)) {
                return;
            }

            // Skip empty JSONArray
            if (value instanceof JSONArray && ((JSONArray) value).length() <= 0) {
                return;
            }

            // Skip explicit nulls
            if (value != null) {
                this.json.putOpt(key, value);
            }
        } catch (JSONException error) {
            com.google.a.a.a.a.a.a_2.a();
        }
    }

    /**
     * @param key key to read
     * @return boolean value for key, or false when missing/type mismatch
     */
    public final boolean getBoolean(String key) {
        // The getters mirror putValue's skip rules: an unwritten key reads back as false, "", 0 or
        // null.
        return this.json.optBoolean(key, false);
    }

    /**
     * @param key key to read
     * @return string value for key, or empty string when missing
     */
    public final String getString(String key) {
        return this.json.optString(key, "");
    }

    /**
     * @param key key to read
     * @return int value for key, or 0 when missing/mismatch
     */
    public final int getInt(String key) {
        return this.json.optInt(key, 0);
    }

    /**
     * @param key key to read
     * @return long value for key, or 0L when missing/mismatch
     */
    public final long getLong(String key) {
        return this.json.optLong(key, 0L);
    }

    /**
     * @param key key to read
     * @return JSONArray for key, or null when missing/mismatch
     */
    public final JSONArray getArray(String key) {
        return this.json.optJSONArray(key);
    }

    /**
     * @return string representation of the wrapped JSONObject
     */
    @Override
    public final String toString() {
        return this.json.toString();
    }

    /**
     * @param key key to read
     * @return nested JSONObject for key, or null when missing/mismatch
     */
    public final JSONObject getObject(String key) {
        return this.json.optJSONObject(key);
    }
}
