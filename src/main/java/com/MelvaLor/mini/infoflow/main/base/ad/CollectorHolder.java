package com.MelvaLor.mini.infoflow.main.base.ad;

/**
 * Holds the single AdUrlManager, created when the class is first loaded.
 */
public final class CollectorHolder {
    private static final AdUrlManager instance;

    static {
        instance = new AdUrlManager((byte) 0);
    }

    public static AdUrlManager getInstance() {
        return instance;
    }
}
