/* Stand-in: the vendor's lenient number parsing. */
package com.ucweb.util.text;

public final class NumberParser {
    private NumberParser() {
    }

    /** The number in text, or def when text is not one. */
    public static long parseLong(String text, long def) {
        try {
            return text == null ? def : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
