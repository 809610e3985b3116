package com.uc.apollo.media.impl;

/**
 * A duration in ms is valid when positive.
 */
final class DurationUtils {
    private DurationUtils() {
    }

    static boolean isValid(int durationMs) {
        // Both 0 and the -1 that means no duration count as invalid.
        return durationMs > 0;
    }
}
