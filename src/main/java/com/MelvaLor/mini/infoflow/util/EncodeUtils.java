package com.MelvaLor.mini.infoflow.util;

import android.util.Base64;

import java.security.MessageDigest;

/**
 * Byte helpers of the comment code: encode() turns bytes (a cipher text) into Base64 text for
 * JSON, hash() gives the lowercase MD5 hex of bytes ("" if no digest is available).
 */
public final class EncodeUtils {
    public static String encode(byte[] data) {
        // NO_WRAP keeps the text on one line for JSON. Null in gives null out.
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String hash(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            // Null data throws here, and that is caught and returns "" as well.
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // The mask keeps negative bytes to two hex digits. Without it, 0x80 would print as
                // "ffffff80".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
