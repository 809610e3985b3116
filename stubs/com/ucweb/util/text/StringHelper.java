/*
 * Stand-in: the vendor's string helper (spellings com.uc.core.util.text and com.ucweb.base.util
 * point here), with the members the program calls.
 */
package com.ucweb.util.text;

import java.io.UnsupportedEncodingException;

public final class StringHelper {
    private StringHelper() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * A string that is not a decimal number gives 0.
     */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static byte[] getBytes(String text, String charset) throws UnsupportedEncodingException {
        return text.getBytes(charset);
    }
}
