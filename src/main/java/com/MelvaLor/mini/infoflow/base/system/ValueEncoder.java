package com.MelvaLor.mini.infoflow.base.system;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The encoded copy of a device value that DeviceInfoStore keeps beside the plain one.
 */
public final class ValueEncoder {
    public static String encode(String value) {
        // NO_WRAP keeps the result on one line: "abc" gives "YWJj". A null value throws.
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
