package com.MelvaLor.mini.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.uc.common.util.app.AppContextProvider;

/**
 * The app's persistent settings: typed values under string keys, kept in one SharedPreferences
 * file. Callers use several names for the same reads and writes.
 */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    private static final String PACKAGE_PREFIX = "package_of:";

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        // The framework hands back the same cached instance for this name on every call.
        return AppContextProvider.getAppContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        // Reading a key stored under another type throws ClassCastException, for every getter
        // here.
        return prefs().getString(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes the file later, so an immediate read already
        // sees the value.
        prefs().edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * getString, getValue, getStringValue and readString with one argument all default to "".
     */
    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getValue(String key) {
        return getString(key, "");
    }

    public static String getStringValue(String key) {
        return getString(key, "");
    }

    public static String readString(String key) {
        return getString(key, "");
    }

    /**
     * Both one-argument long reads default to 0.
     */
    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long readLong(String key) {
        return getLong(key, 0L);
    }

    /**
     * put, setValue and setString are all putString.
     */
    public static void put(String key, String value) {
        putString(key, value);
    }

    public static void setValue(String key, String value) {
        putString(key, value);
    }

    public static void setString(String key, String value) {
        putString(key, value);
    }

    public static void setInt(String key, int value) {
        putInt(key, value);
    }

    public static void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    /**
     * A flag is a boolean that is false until set.
     */
    public static boolean isFlagSet(String key) {
        return getBoolean(key, false);
    }

    public static void setFlag(String key) {
        putBoolean(key, true);
    }

    /** Remembers which package a download URL installs. */
    public static void savePackageName(String url, String packageName) {
        // The key is the prefix plus the whole URL, so each distinct URL text gets its own entry.
        putString(PACKAGE_PREFIX + url, packageName);
    }

    public static String getPackageName(String url) {
        // "" when no package was saved for this URL.
        return getString(PACKAGE_PREFIX + url, "");
    }

    public static String getPackageNameByUrl(String url) {
        return getPackageName(url);
    }
}
