package com.MelvaLor.mini.business.config.abtest;

import com.MelvaLor.mini.config.AppConfig;

/**
 * Values of the A/B test configuration, kept in the app's settings under their keys. No test
 * service delivers values to this program, so a key reads as unset ("" for strings, the caller's
 * default for numbers) until something stores it there.
 */
public final class AbTestConfig {
    private static final AbTestConfig INSTANCE = new AbTestConfig();

    public static AbTestConfig getInstance() {
        return INSTANCE;
    }

    public String getValue(String key) {
        // An unset key reads as "".
        return AppConfig.getString(key, "");
    }

    public String getString(String key) {
        return getValue(key);
    }

    public int getInt(String key, int defaultValue) {
        try {
            // Spaces are trimmed, so " 12 " reads as 12; empty or non-numeric text gives the
            // default.
            return Integer.parseInt(getValue(key).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
