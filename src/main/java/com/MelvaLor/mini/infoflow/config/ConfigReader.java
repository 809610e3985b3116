package com.MelvaLor.mini.infoflow.config;

/**
 * Numbers of the cloud configuration. Nothing delivers a cloud configuration to this program, so
 * every key reads as unset: 0, or the caller's default.
 */
public final class ConfigReader {
    public static int getInt(String key) {
        return 0;
    }

    public static int getInt(String key, int defaultValue) {
        return defaultValue;
    }

    public static int getIntOr(String key, int defaultValue) {
        return defaultValue;
    }

    public static long getLong(String key) {
        return 0L;
    }
}
