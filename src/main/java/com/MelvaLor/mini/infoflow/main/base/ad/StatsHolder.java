package com.MelvaLor.mini.infoflow.main.base.ad;

/**
 * Holds the single AdUrlReporter.
 */
final class StatsHolder {
    static final AdUrlReporter instance;

    static {
        instance = new AdUrlReporter((byte) 0);
    }
}
