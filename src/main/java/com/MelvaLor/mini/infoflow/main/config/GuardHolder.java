/*
 * Holds one eagerly created ConfigGuard, and getGuard returns it on every call.
 */
package com.MelvaLor.mini.infoflow.main.config;

public final class GuardHolder {
    private static final ConfigGuard guard = new ConfigGuard((byte) 0);

    public static ConfigGuard getGuard() {
        return guard;
    }
}
