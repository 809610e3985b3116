package com.MelvaLor.mini.stats;

import com.MelvaLor.mini.business.stat.StatReporter;

/**
 * Counts how the user leaves the app.
 */
public final class ExitStatsRecorder {
    private static final ExitStatsRecorder INSTANCE = new ExitStatsRecorder();

    public static ExitStatsRecorder getInstance() {
        return INSTANCE;
    }

    public void recordExit(String type, String source) {
        // source goes as a single key-value pair, passed through as given.
        StatReporter.onEvent("corenavi", "exit", type, new String[]{"source", source});
    }
}
