package com.uc.util.digest;

/**
 * Lower-case hex of a byte array.
 */
final class HexUtil {
    static String toHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Two digits per byte, high nibble first. The mask removes sign extension, so -1 gives
            // "ff".
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
