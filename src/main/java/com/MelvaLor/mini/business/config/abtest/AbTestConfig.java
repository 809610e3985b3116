package com.MelvaLor.mini.business.config.abtest;

/**
 * Values of the A/B test configuration. No test service delivers values to this program, so every
 * key reads as unset: "" for strings, the caller's default for numbers.
 */
public final class AbTestConfig {
    private static final AbTestConfig INSTANCE = new AbTestConfig();

    public static AbTestConfig getInstance() {
        return INSTANCE;
    }

    public String getValue(String key) {
        return "";
    }

    public String getString(String key) {
        return getValue(key);
    }

    public int getInt(String key, int defaultValue) {
        return defaultValue;
    }
}
