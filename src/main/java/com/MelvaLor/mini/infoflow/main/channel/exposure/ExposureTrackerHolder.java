/*
 * Holds one process-wide ExposureTracker, created when the class loads, and returns it on request.
 */
package com.MelvaLor.mini.infoflow.main.channel.exposure;

public final class ExposureTrackerHolder {
    private static final ExposureTracker tracker = new ExposureTracker((byte) 0);

    public static ExposureTracker getTracker() {
        return tracker;
    }
}
