package com.uc.util.net;

import android.net.Uri;

/**
 * Small url checks: its host, and whether it is a web or a local address.
 */
public final class UrlUtils {
    public static String getHost(String url) {
        if (url == null) {
            return null;
        }
        try {
            // Null when the url has no host, such as a relative path.
            return Uri.parse(url).getHost();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean isNetworkUrl(CharSequence url) {
        if (url == null) {
            return false;
        }
        String s = url.toString().toLowerCase();
        return s.startsWith("http://") || s.startsWith("https://");
    }

    /** file:, content: and the program's own ext: pages. */
    public static boolean isLocalUrl(String url) {
        if (url == null) {
            return false;
        }
        String s = url.toLowerCase();
        // A prefix-only check; the rest of the url is not examined.
        return s.startsWith("file:") || s.startsWith("content:") || s.startsWith("ext:");
    }
}
