package com.MelvaLor.mini.infoflow.util;

import com.uc.util.digest.Md5Digest;

/**
 * Turns a string (a URL, an id) into a fixed-length key fit for a file name or a cache key: the
 * MD5 hex of its UTF-8 bytes. Null or empty gives "".
 */
public final class StringEncoder {
    public static String encode(String text) {
        // Null and empty both give "", so they map to the same key.
        return text == null || text.isEmpty() ? "" : Md5Digest.md5(text);
    }
}
