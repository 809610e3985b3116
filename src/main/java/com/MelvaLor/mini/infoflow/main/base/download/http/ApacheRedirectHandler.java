/*
 * Turns the location header of a redirect response into an absolute URI for the Apache client, and
 * writes that URI into the owning ApacheHttpConnection's url while marking it redirected. Illegal
 * characters are percent-encoded from the first bad index on, and relative locations are resolved
 * against the current request. When circular redirects are disallowed, each visited URI without
 * its fragment is recorded in the HttpContext, so a repeat fails.
 */
package com.MelvaLor.mini.infoflow.main.base.download.http;

import android.net.Uri;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.client.CircularRedirectException;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.impl.client.RedirectLocations;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

final class ApacheRedirectHandler extends DefaultRedirectHandler {
    /**
     * The owning connection; its url and redirected fields are written on each redirect.
     */
    final ApacheHttpConnection connection;

    ApacheRedirectHandler(ApacheHttpConnection connection)
    {
        this.connection = connection;
    }

    public final URI getLocationURI(HttpResponse response, HttpContext context)
            throws ProtocolException {
        Header locationHeader = response.getFirstHeader("location");
        if (locationHeader == null) {
            throw new ProtocolException("Received redirect response " + response.getStatusLine() + " but no location header");
        }

        String location = locationHeader.getValue();
        // Set before the location is parsed, so redirected stays true even when the location is
        // invalid and this method throws.
        this.connection.redirected = true;
        StringBuilder logMessage =new StringBuilder().append("Redirect requested to location '").append(location).append("'");

        // 替换掉URI不支持的字符
        URI redirectUri;
        try {
            redirectUri = new URI(location);
        } catch (URISyntaxException e) {
            try {
                String encodedLocation = location.substring(0, e.getIndex()) + Uri.encode(location.substring(e.getIndex(), location.length()), "%@#$&+:?=;,/");
                redirectUri = new URI(encodedLocation);
            } catch (URISyntaxException e1) {
                throw new ProtocolException("Invalid redirect URI: " + location, e1);
            }
        }
        HttpParams params = response.getParams();
        // A relative location is refused when reject-relative-redirect is true; otherwise it is
        // resolved against the request URI, made absolute with the target host and stripped of its
        // fragment.
        if (!redirectUri.isAbsolute()) {
            if (params.isParameterTrue("http.protocol.reject-relative-redirect"))
            {
                throw new ProtocolException("Relative redirect location '" + redirectUri + "' not allowed");
            }
            HttpHost targetHost = (HttpHost)context.getAttribute("http.target_host");
            HttpRequest request = (HttpRequest)context.getAttribute("http.request");
            try {
                String uri = request.getRequestLine().getUri();
                URI requestUri;
                try {
                    requestUri = new URI(uri);
                } catch (URISyntaxException e) {
                    // The request line gets the same partial encoding as the location so it can be
                    // parsed.
                    uri = uri.substring(0, e.getIndex()) + Uri.encode(uri.substring(e.getIndex(), uri.length()), "%@#$&+:?=;,/");
                    requestUri = new URI(uri);
                }
                redirectUri = org.apache.http.client.utils.URIUtils.resolve(org.apache.http.client.utils.URIUtils.rewriteURI(requestUri, targetHost, true), redirectUri);
            } catch (URISyntaxException e) {
                throw new ProtocolException(e.getMessage(), e);
            }
        }

        // isParameterFalse holds only when the parameter is explicitly false, so leaving it unset
        // skips the loop check.
        if (params.isParameterFalse("http.protocol.allow-circular-redirects")) {
            RedirectLocations redirectLocations = (RedirectLocations)context.getAttribute("http.protocol.redirect-locations");
            if (redirectLocations == null) {
                redirectLocations = new RedirectLocations();
                context.setAttribute("http.protocol.redirect-locations", redirectLocations);
            }
            URI visitedUri = redirectUri;
            if (redirectUri.getFragment() != null) {
                try {
                    HttpHost httpHost = new HttpHost(redirectUri.getHost(), redirectUri.getPort(), redirectUri.getScheme());
                    visitedUri = org.apache.http.client.utils.URIUtils.rewriteURI(redirectUri, httpHost, true);
                } catch (URISyntaxException e) {
                    throw new ProtocolException(e.getMessage(), e);
                }
            }
            if (redirectLocations.contains(visitedUri)) {
                throw new CircularRedirectException("Circular redirect to '" + visitedUri + "'");
            }
            redirectLocations.add(visitedUri);
        }
        new StringBuilder("getLocationURI return:").append(redirectUri);
        // The returned URI, fragment included, becomes the connection's url, so getUrl reports the
        // latest location.
        this.connection.url = redirectUri.toString();
        return redirectUri;
    }
}
