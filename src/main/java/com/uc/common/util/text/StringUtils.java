/*
 * Null-tolerant string helpers. Empty checks treat null as empty, equality helpers treat two nulls
 * as equal, and split breaks on a literal separator with no regex. The alias methods near the end
 * only delegate to isEqual and isEqualIgnoreCase.
 */
package com.uc.common.util.text;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;

public final class StringUtils {

    /**
     * Null and "" are empty; a string of spaces is not.
     */
    public static boolean isEmpty(String data) {
        return data == null || data.length() == 0;
    }

    public static boolean isNotEmpty(String data) {
        return !isEmpty(data);
    }

    /**
     * Blank means null, empty, or every char at most ' ', which covers spaces, tabs and other
     * control chars: "\t \n" is blank, " a" is not.
     */
    @Deprecated
    public static boolean isBlank(String data) {
        boolean isBlank = true;
        if (!isEmpty(data)) {
            int len = data.length();
            for (int i = 0; i < len; i++) {
                if (data.charAt(i) > ' ') {
                    isBlank = false;
                    break;
                }
            }
        }
        return isBlank;
    }

    public static String join(CharSequence... sequences) {
        int n = sequences.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // Null, empty and the literal text "null" are skipped: join("a", null, "null", "b")
            // gives "ab".
            if (sequences[i] != null && sequences[i].length() > 0
                    && !sequences[i].toString().equals("null")) {
                sb.append(sequences[i]);
            }
        }

        return sb.toString();
    }

    /**
     * Two passes: the first counts separators to size the array, the second fills it. Empty pieces
     * are kept, including a trailing one. split("a,,b,", ",") finds matches at 1, 2 and 4, makes 4
     * slots and yields "a", "", "b", "". Empty text gives an empty array, and an empty separator
     * gives {text}.
     */
    public static String[] split(String text, String matchStr) {
        String[] ret;

        if (isEmpty(text)) {
            ret = new String[0];
        } else if (matchStr.length() == 0) {
            ret = new String[] {
                    text
            };
        } else {
            int dataLength = text.length();
            int count = 0;
            int lastMatch = 0;

            int matchSteps = matchStr.length();
            lastMatch = text.indexOf(matchStr, lastMatch);
            while (lastMatch != -1 && lastMatch < dataLength) {
                count++;
                // Jumping past the whole separator means matches never overlap: "aaa" split on
                // "aa" counts one match and gives "", "a".
                lastMatch = lastMatch + matchSteps;
                lastMatch = text.indexOf(matchStr, lastMatch);
            }

            ret = new String[count + 1];

            int p = 0;
            int start = 0;
            lastMatch = 0;
            lastMatch = text.indexOf(matchStr, lastMatch);
            while (lastMatch != -1 && lastMatch < dataLength) {
                ret[p++] = text.substring(start, lastMatch);

                lastMatch = lastMatch + matchSteps;
                start = lastMatch;
                lastMatch = text.indexOf(matchStr, lastMatch);
            }

            ret[p] = text.substring(start);
        }

        return ret;
    }

    public static String[] splitIgnoringSpaces(String text, String delimiter) {
        // Removes every space, then uses String.split, where delimiter is a regex and trailing
        // empty pieces are dropped, unlike split above.
        text = text.replace(" ", "");
        return text.split(delimiter);
    }

    public static boolean isEqual(String str1, String str2) {
        return (str1 == null) ? (str2 == null) : str1.equals(str2);
    }

    public static boolean isEqualIgnoreCase(String str1, String str2) {
        return (str1 == null) ? (str2 == null) : str1.equalsIgnoreCase(str2);
    }

    public static byte[] toUtf8Bytes(String hashData) {
        byte[] hashDataBytes;

        try {
            // Null in gives null out; the default-charset branch runs only if UTF-8 is
            // unsupported.
            hashDataBytes = (hashData == null) ? (null) : hashData.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            hashDataBytes = hashData.getBytes();
        }

        return hashDataBytes;
    }

    public static String fromUtf8Bytes(byte[] bytes) {
        String result;

        // Null or zero-length input gives "" without decoding.
        boolean isEmpty = (bytes == null ? 0 : Array.getLength(bytes)) == 0;
        if (isEmpty) {
            result = "";
        } else {
            try {
                result = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                result = new String(bytes);
            }
        }

        return result;
    }

    public static String trim(String tag) {
        return tag == null ? null : tag.trim();
    }

    public static boolean startsWith(String str, String prefix) {
        // A null str gives false; the length check lets a too-long prefix give false at once.
        return str == null || prefix.length() > str.length() ? false
                : str.startsWith(prefix);
    }

    // The names that callers use for the comparisons above.
    public static boolean equals(String str1, String str2) {
        return isEqual(str1, str2);
    }

    public static boolean areEqual(String str1, String str2) {
        return isEqual(str1, str2);
    }

    public static boolean equalsIgnoreCase(String str1, String str2) {
        return isEqualIgnoreCase(str1, str2);
    }

    public static boolean startsWithIgnoreCase(String str, String prefix) {
        // regionMatches returns false when prefix is longer than str, so no length check is needed
        // here.
        return str != null && str.regionMatches(true, 0, prefix, 0, prefix.length());
    }
}
