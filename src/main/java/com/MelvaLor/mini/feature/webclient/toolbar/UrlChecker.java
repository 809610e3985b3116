package com.MelvaLor.mini.feature.webclient.toolbar;

/**
 * Tells the program's own pages (ext:, about:, data:, javascript:) from web addresses.
 */
public final class UrlChecker {
    /**
     * Null and empty count as special; the prefix checks are case-sensitive.
     */
    public static boolean isSpecialUrl(String url) {
        return url == null || url.isEmpty() || url.startsWith("ext:") || url.startsWith("about:")
                || url.startsWith("data:") || url.startsWith("javascript:");
    }
}
