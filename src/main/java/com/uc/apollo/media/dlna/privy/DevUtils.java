/*
 * Static helpers for debug text, string emptiness checks, lenient int parsing and readable state
 * names.
 */
package com.uc.apollo.media.dlna.privy;

import com.uc.apollo.media.dlna.DLNADevInfo.State;

final class DevUtils {
    /**
     * Recurses into nested arrays, e.g. {1, {2, 3}} gives "[1, [2, 3]]". An empty array gives "[]"
     * because only the trailing ", " is trimmed.
     */
    static String toDebugString(Object o) {
        StringBuilder sb = new StringBuilder();
        if (o instanceof Object[]) {
            sb.append("[");
            for (Object i : (Object[]) o) {
                sb.append(toDebugString(i)).append(", ");
            }
            if (sb.length() > 1) {
                sb.setLength(sb.length() - 2);
            }
            sb.append("]");
        } else {
            sb.append(o);
        }
        return sb.toString();
    }
    static boolean isNotEmpty(String string) {
        return null != string && string.length() > 0;
    }

    static boolean isEmpty(String url) {
        return !isNotEmpty(url);
    }

    /**
     * Returns -1 for null or non-numeric input.
     */
    static int parseInt(String value) {
        try {
            if (value != null)
                return Integer.valueOf(value);
        } catch (Throwable t) {}
        return -1;
    }

    /**
     * Any state other than PAUSED or PLAYING, UNKNOWN included, is named "stopped".
     */
    static String stateName(State state) {
        return state == State.PAUSED ? "paused" : state == State.PLAYING ? "playing" : "stopped";
    }
}
