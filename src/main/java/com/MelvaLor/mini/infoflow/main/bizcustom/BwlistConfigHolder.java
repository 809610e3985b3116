/*
 * Holds the single BwlistConfigManager, created when this class loads, and returns it from
 * getInstance.
 */
package com.MelvaLor.mini.infoflow.main.bizcustom;

public final class BwlistConfigHolder {
    private static final BwlistConfigManager INSTANCE = new BwlistConfigManager((byte)0);

    public static BwlistConfigManager getInstance() {
        return INSTANCE;
    }
}
