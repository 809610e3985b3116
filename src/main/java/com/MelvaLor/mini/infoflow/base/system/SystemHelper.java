package com.MelvaLor.mini.infoflow.base.system;

import com.uc.util.net.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * System facts for the feed's statistics and dialogs: the connection, the button order, and
 * values encoded for a URL parameter.
 */
public final class SystemHelper {
    /** The value URL-encoded (UTF-8), as it goes into a request parameter. */
    public static String encode(String value) {
        try {
            // Form encoding turns a space into '+', so "a b&c" gives "a+b%26c". A null value
            // throws.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this branch is not reached.
            return value;
        }
    }

    public static String getApn() {
        return SystemUtil.getApn();
    }

    public static boolean isWifi() {
        return SystemUtil.isWifi();
    }

    /** Reads the connection again. */
    public static void updateNetworkInfo() {
        // The type is read and the result is dropped.
        NetworkUtil.getNetworkType();
    }

    /** Dialog buttons go in the platform's default order: negative first, positive last. */
    public static boolean isDefaultButtonOrder() {
        return true;
    }
}
