package com.uc.common.util.text;

/**
 * Reads numbers from text.
 */
public final class NumberUtils {
    /** The number the text holds, or 0 when it holds none. */
    public static int parseInt(String text) {
        try {
            // Null, blank or out-of-range text all give 0; for example, " 12 " gives 12.
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
