/*
 * Computes MD5 digests as hex via HexUtil, for a string's UTF-8 bytes or a file's contents. Files
 * are read in 16 KB chunks through a buffered stream, with an optional time budget. getDigest
 * turns a missing algorithm into an unchecked IllegalArgumentException, so callers need not catch
 * it.
 */
package com.uc.util.digest;

import com.uc.common.util.io.IoUtil;
import com.uc.common.util.text.StringUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Digest {

    private static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String md5(String string) {
        byte[] bytes = StringUtils.toUtf8Bytes(string);
        MessageDigest digester = getDigest("MD5");
        byte[] hash = digester.digest(bytes);
        String hex = HexUtil.toHexString(hash);
        return hex;
    }

    /**
     * Returns an empty string if reading takes longer than timeout milliseconds (when timeout > 0).
     */
    public static String md5(File target, long timeout) throws IOException {
        String hex = "";
        // The clock starts before the file is opened, so opening time counts against the timeout.
        long startTimeMillis = System.currentTimeMillis();
        FileInputStream fis = null;
        BufferedInputStream in = null;
        MessageDigest digester = getDigest("MD5");
        try {
            fis = new FileInputStream(target);
            in = new BufferedInputStream(fis);
            byte[] bytes = new byte[16 * 1024];
            int n;
            while ((n = in.read(bytes)) > 0) {
                long currentTimeMillis = System.currentTimeMillis();
                // The check runs after each read and before that chunk is hashed; a timeout of 0
                // or less disables it. With timeout 500 and 501 ms elapsed, the method returns "".
                if (timeout > 0 && currentTimeMillis - startTimeMillis > timeout) {
                    digester.reset();
                    // Returning from inside try still runs the finally block, so the streams are
                    // closed on timeout too.
                    return hex;
                }
                digester.update(bytes, 0, n);
            }
            byte[] hash = digester.digest();
            hex = HexUtil.toHexString(hash);
        } finally {
            // Both streams are closed quietly, so a close failure does not replace the result or
            // an earlier exception.
            IoUtil.closeQuietly(in);
            IoUtil.closeQuietly(fis);
        }
        return hex;
    }

}
