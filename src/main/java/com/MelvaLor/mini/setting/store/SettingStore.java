package com.MelvaLor.mini.setting.store;

import com.MelvaLor.mini.storage.preference.PreferenceStore;

/**
 * The user's settings (download folder ...), kept with the app's preferences.
 */
public final class SettingStore {
    private static final SettingStore INSTANCE = new SettingStore();

    public static SettingStore getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String defaultValue) {
        // Reads the same file as PreferenceStore, so setting keys share its namespace.
        return PreferenceStore.getInstance().get(key, defaultValue);
    }
}
