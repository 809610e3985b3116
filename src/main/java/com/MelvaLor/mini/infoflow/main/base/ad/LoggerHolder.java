package com.MelvaLor.mini.infoflow.main.base.ad;

/**
 * Holds the single InfoflowStatistics.
 */
final class LoggerHolder {
    static final InfoflowStatistics instance;

    static {
        instance = new InfoflowStatistics();
    }
}
