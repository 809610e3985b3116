/*
 * Holds one eagerly created InfoflowConfigLoader, and getConfig returns that same instance on
 * every call.
 */
package com.MelvaLor.mini.infoflow.main.config;

public final class ConfigHolder {
    private static InfoflowConfigLoader config = new InfoflowConfigLoader((byte) 0);

    public static InfoflowConfigLoader getConfig() {
        return config;
    }
}
