package com.MelvaLor.mini.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.uc.common.util.app.AppContextProvider;

/**
 * Small text values kept on the device (a SharedPreferences file).
 */
public final class KeyValueStore {
    private static final String FILE = "key_value_store";

    /**
     * Only static helpers; never instantiated.
     */
    private KeyValueStore() {
    }

    private static SharedPreferences prefs() {
        // Looked up on every call. The platform keeps the loaded file cached.
        return AppContextProvider.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The stored value, "" when none. */
    public static String get(String key) {
        // Throws ClassCastException if the key holds a value of another type.
        return prefs().getString(key, "");
    }

    public static void put(String key, String value) {
        // apply() updates memory at once, so a get right after sees the value. The disk write
        // happens in the background.
        prefs().edit().putString(key, value).apply();
    }
}
