/*
 * Provides an MD5 digest rendered as uppercase hexadecimal, and the current Unix time in whole
 * seconds.
 */
package com.MelvaLor.mini.infoflow.data.converter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class TimeUtil {

    protected static final char HEX_DIGITS[] =
            { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    /**
     * Null data, or a platform without MD5, gives null.
     */
    public static String md5Hex(byte[] data) {
        try {
            if (data != null) {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.reset();
                md.update(data);
                byte digest[] = md.digest();
                StringBuilder sb = new StringBuilder();
                for (byte b: digest) {
                    // Masking before the shift keeps negative bytes in 0..15: byte -1 gives 0xF0
                    // >> 4 = 15 ('F') and then 0x0F ('F'), so the 16-byte digest becomes 32
                    // characters.
                    char c1 = HEX_DIGITS[(b & 0xF0) >> 4];
                    char c2 = HEX_DIGITS[b & 0x0F];
                    sb.append(c1);
                    sb.append(c2).append("");
                }
                return sb.toString().toUpperCase();
            }
        } catch (NoSuchAlgorithmException e) {
            com.google.a.a.a.a.a.a_2.a();
        }
        return null;
    }

    public static int currentTimeSeconds() {
        // Dividing by 1000 truncates the milliseconds, and the int cast holds values only up to
        // 2^31-1 seconds.
        return (int) (System.currentTimeMillis() / 1000L);
    }

}
