package com.MelvaLor.mini.infoflow.main.base.ad;

/**
 * Holds the single TrafficStat.
 */
public final class TrackerHolder {
    private static final TrafficStat instance;

    static {
        instance = new TrafficStat();
    }

    public static TrafficStat getInstance() {
        return instance;
    }
}
