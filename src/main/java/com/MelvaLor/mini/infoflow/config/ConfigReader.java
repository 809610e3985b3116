package com.MelvaLor.mini.infoflow.config;

import com.MelvaLor.mini.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Numbers of the cloud configuration, kept in the app settings (AppConfig) by whatever delivers
 * them. A key nothing has stored reads as the shipped value below, else 0 or the caller's default.
 */
public final class ConfigReader {
    /** Shipped values: the feed reloads a channel shown again after 30 minutes (WiFi and mobile). */
    private static final Map<String, Integer> SHIPPED = new HashMap<>();

    static {
        SHIPPED.put("info_flow_wifi_update_time", 30);
        SHIPPED.put("info_flow_article_update_time", 30);
    }

    public static int getInt(String key) {
        // A stored key wins; otherwise the shipped value, e.g. 30 for info_flow_wifi_update_time,
        // else 0.
        return getInt(key, SHIPPED.containsKey(key) ? SHIPPED.get(key) : 0);
    }

    public static int getInt(String key, int defaultValue) {
        return AppConfig.getInt(key, defaultValue);
    }

    /**
     * Same as getInt(key, defaultValue); the shipped table is not consulted.
     */
    public static int getIntOr(String key, int defaultValue) {
        return AppConfig.getInt(key, defaultValue);
    }

    public static long getLong(String key) {
        // No shipped longs here, so an unstored key reads 0.
        return AppConfig.getLong(key, 0L);
    }
}
