package com.MelvaLor.mini.infoflow.base.util.card;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Query parameters and kinds of the feed's card URLs.
 */
public final class CardUtils {
    /**
     * The raw value of the first key=value pair of the query, or "" when it is absent.
     */
    public static String getUrlParam(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return "";
        }
        int query = url.indexOf('?');
        String[] pairs = url.substring(query + 1).split("[&#]");
        for (String pair : pairs) {
            int eq = pair.indexOf('=');
            if (eq > 0 && key.equals(pair.substring(0, eq))) {
                return pair.substring(eq + 1);
            }
        }
        return "";
    }

    public static String getQueryParameter(String url, String key) {
        return getUrlParam(url, key);
    }

    /**
     * Replaces the value of key in the query, or appends key=value with '?' or '&'.
     */
    public static String setUrlParam(String url, String key, String value) {
        if (url == null || TextUtils.isEmpty(key)) {
            return url;
        }
        int hash = url.indexOf('#');
        String fragment = hash >= 0 ? url.substring(hash) : "";
        url = hash >= 0 ? url.substring(0, hash) : url;
        int query = url.indexOf('?');
        if (query >= 0) {
            String[] pairs = url.substring(query + 1).split("&", -1);
            StringBuilder builder = new StringBuilder(url.substring(0, query + 1));
            boolean found = false;
            for (int i = 0; i < pairs.length; i++) {
                if (i > 0) {
                    builder.append('&');
                }
                if (!found && (pairs[i].equals(key) || pairs[i].startsWith(key + "="))) {
                    builder.append(key).append('=').append(value);
                    found = true;
                } else {
                    builder.append(pairs[i]);
                }
            }
            if (!found) {
                if (builder.charAt(builder.length() - 1) != '?' && builder.charAt(builder.length() - 1) != '&') {
                    builder.append('&');
                }
                builder.append(key).append('=').append(value);
            }
            return builder.append(fragment).toString();
        }
        return url + "?" + key + "=" + value + fragment;
    }

    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    /**
     * The host that statistics report for a URL.
     */
    public static String toStatUrl(String url) {
        return getHost(url);
    }

    public static String toStatValue(String url) {
        return getHost(url);
    }

    /**
     * A channel link: the ext: schemes that open a channel.
     */
    public static boolean isChannelUrl(String url) {
        return url != null && (url.startsWith("ext:iflow_open_channel_") || url.startsWith("ext:info_flow_open_channel"));
    }

    /**
     * A link the feed serves itself: an article (sm_article_id) or a channel.
     */
    public static boolean isInfoflowUrl(String url) {
        return !TextUtils.isEmpty(getUrlParam(url, "sm_article_id")) || isChannelUrl(url);
    }

    /**
     * Trimmed, with http:// put in front of a link that has no scheme.
     */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return null;
        }
        url = url.trim();
        return url.contains("://") ? url : "http://" + url;
    }

    public static boolean isValidUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://")) && !TextUtils.isEmpty(getHost(url));
    }
}
