package com.MelvaLor.mini.storage.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.uc.common.util.app.AppContextProvider;

/**
 * The app's key-value settings, kept in one SharedPreferences file.
 */
public final class PreferenceStore {
    private final SharedPreferences prefs;

    private PreferenceStore(Context context) {
        // MODE_PRIVATE: only this app can read the file.
        prefs = context.getSharedPreferences("preference_store", Context.MODE_PRIVATE);
    }

    /** The store of the running application (the platform caches the file behind it). */
    public static PreferenceStore getInstance() {
        // A new wrapper on each call is cheap because the SharedPreferences behind it is shared.
        return new PreferenceStore(AppContextProvider.getAppContext());
    }

    public String get(String key, String defaultValue) {
        // Each getter throws ClassCastException if the key was stored with another type.
        return prefs.getString(key, defaultValue);
    }

    public int get(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long get(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public boolean get(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void put(String key, String value) {
        // Each put is its own edit. apply() writes to disk later, so a crash before then can lose
        // the value.
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
