/*
 * Supplies one eagerly created `AdHostConfig` shared across the process.
 */
package com.uc.channelsdk.adhost.internal;

public final class AdHostConfigHolder {
    private static AdHostConfig instance = new AdHostConfig();

    public static AdHostConfig getInstance() {
        return instance;
    }
}
