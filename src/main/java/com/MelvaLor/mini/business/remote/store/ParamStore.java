package com.MelvaLor.mini.business.remote.store;

import com.MelvaLor.mini.config.AppConfig;

/**
 * Parameters the server hands the client (such as "cp_param"), kept in the app settings.
 */
public final class ParamStore {
    private static final ParamStore instance = new ParamStore();

    public static ParamStore getInstance() {
        return instance;
    }

    public final String getString(String key, String defaultValue) {
        // Reads the same settings file as AppConfig, so keys share one name space.
        return AppConfig.getString(key, defaultValue);
    }
}
