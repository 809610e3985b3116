/*
 * Stand-in: part of the vendor net core (not served by any registry), written from its callers in
 * com.uc.base.net, called members only.
 */
package com.uc.base.net.util;

import java.net.URI;

public final class ParsedUrl {
    public final String scheme;
    public final String host;
    public final int port;
    /** The request target: path and query, "/" when the URL has no path. */
    public final String path;

    public ParsedUrl(String url) {
        URI uri = URI.create(url);
        scheme = uri.getScheme() == null ? "http" : uri.getScheme().toLowerCase();
        host = uri.getHost();
        port = uri.getPort() != -1 ? uri.getPort() : "https".equals(scheme) ? 443 : 80;
        String target = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        path = uri.getRawQuery() == null ? target : target + "?" + uri.getRawQuery();
    }
}
