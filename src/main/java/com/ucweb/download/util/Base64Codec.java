package com.ucweb.download.util;

import android.util.Base64;

public final class Base64Codec {

    private static final byte[] ALPHABET = {
            (byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F', (byte) 'G',
            (byte) 'H', (byte) 'I', (byte) 'J', (byte) 'K', (byte) 'L', (byte) 'M', (byte) 'N',
            (byte) 'O', (byte) 'P', (byte) 'Q', (byte) 'R', (byte) 'S', (byte) 'T', (byte) 'U',
            (byte) 'V', (byte) 'W', (byte) 'X', (byte) 'Y', (byte) 'Z', (byte) 'a', (byte) 'b',
            (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f', (byte) 'g', (byte) 'h', (byte) 'i',
            (byte) 'j', (byte) 'k', (byte) 'l', (byte) 'm', (byte) 'n', (byte) 'o', (byte) 'p',
            (byte) 'q', (byte) 'r', (byte) 's', (byte) 't', (byte) 'u', (byte) 'v', (byte) 'w',
            (byte) 'x', (byte) 'y', (byte) 'z', (byte) '0', (byte) '1', (byte) '2', (byte) '3',
            (byte) '4', (byte) '5', (byte) '6', (byte) '7', (byte) '8', (byte) '9', (byte) '+',
            (byte) '/'
    };

    /**
     * Decodes the specified Base64 data, skipping whitespace.
     *
     * @param data The encoded data.
     *
     * @return The decoded bytes, an empty array for input shorter than four bytes,
     * or {@code null} if the data contains a character outside the Base64 alphabet.
     */
    public static byte[] decodeLenient(byte[] data) {
        // A null array throws here; input of fewer than four bytes returns an empty array before
        // any scanning.
        int end = data.length;
        // Upper bound on the output: every four characters give at most three bytes, e.g. 8
        // characters allow 6 bytes. Whitespace counted in the length only makes the buffer larger.
        int outLen = (end / 4) * 3;
        if (outLen == 0) {
            return new byte[0];
        }
        byte[] content = new byte[outLen];
        // skip the whitespace at the end and count the padding characters
        int padNum = 0;
        // Scans back from the end past whitespace and '=' signs; the loop has no lower bound, so
        // input made only of these characters runs off the front of the array and throws.
        int i = end;
        while (true) {
            byte c = data[i - 1];
            if (c == '\n' || c == '\r' || c == ' ' || c == '\t') {
                --i;
            } else if (c == '=') {
                padNum++;
                --i;
            } else {
                break;
            }
        }
        int out = 0;
        int base64Count = 0;
        int value = 0;
        // Only the characters before the trailing padding and whitespace are decoded; whitespace
        // inside the data is skipped and never counted as a group member.
        for (int ix = 0; ix < i; ix++) {
            byte base64char = data[ix];

            if (base64char == '\n' || base64char == '\r' || base64char == ' ' || base64char == '\t') {
                continue;
            } else if (base64char >= 'A' && base64char <= 'Z') {
                base64char -= 'A';
            } else if (base64char >= 'a' && base64char <= 'z') {
                base64char -= 'a';
                base64char += 26;
            } else if (base64char >= '0' && base64char <= '9') {
                base64char -= '0';
                base64char += 52;
            } else if (base64char == '+') {
                base64char = 62;
            } else if (base64char == '/') {
                base64char = 63;
            } else {
                return null;
            }

            // Each character adds 6 bits, and after every fourth one the low 24 bits hold three
            // full bytes. Higher bits shifted past 24 are masked off, so they never reach the
            // output.
            value <<= 6;
            value |= base64char;

            if ((base64Count % 4) == 3) {
                content[out++] = (byte) ((value & 0xFF0000) >> 16);
                content[out++] = (byte) ((value & 0xFF00) >> 8);
                content[out++] = (byte) (value & 0xFF);
            }
            base64Count++;
        }
        // Padding shifts the partial group up to 24 bits. One '=' leaves 18 data bits, giving two
        // bytes; two '=' leave 12, giving one byte.
        if (padNum > 0) {
            value <<= (6 * padNum);
            content[out++] = (byte) ((value & 0xFF0000) >> 16);
            if (padNum == 1) {
                content[out++] = (byte) ((value & 0xFF00) >> 8);
            }
        }
        // Trims the buffer to the bytes actually written, because padding and whitespace make the
        // estimate too large.
        byte[] correctSizeContent = new byte[out];
        System.arraycopy(content, 0, correctSizeContent, 0, out);
        return correctSizeContent;
    }

    /**
     * Base64-encode given bytes, using the standard Base64 character set.
     *
     * @param data The bytes to encode.
     *
     * @return A string containing the Base64 encoded data, with line breaks.
     */
    public static String encode(byte[] data) {
        // A flag of 0 is Base64.DEFAULT, which wraps lines with newlines.
        return Base64.encodeToString(data, 0);
    }

    /**
     * Base64-encode given bytes, using the standard Base64 character set.
     *
     * @param data The bytes to encode.
     *
     * @return A string containing the Base64 encoded data.
     * Does not contain line feeds.
     */
    public static String encodeNoWrap(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String base64String) {
        // DEFAULT accepts line breaks; malformed input makes the platform decoder throw
        // IllegalArgumentException.
        return Base64.decode(base64String, Base64.DEFAULT);
    }
}
