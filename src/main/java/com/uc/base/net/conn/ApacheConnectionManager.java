package com.uc.base.net.conn;

import com.uc.base.net.http.AbstractRequest;
import com.uc.base.net.http.ConnectionManager;
import com.uc.base.net.http.HttpConnection2;
import com.uc.base.net.http.HttpHost;
import com.uc.base.net.http.RequestParams;

/**
 * Makes the Apache-based requests and connections: plain HTTP, or TLS for https (tunnelled
 * through the proxy when one is given).
 */
public final class ApacheConnectionManager implements ConnectionManager {
    @Override
    public AbstractRequest getRequest() {
        return new ApacheHttpRequest();
    }

    @Override
    public HttpConnection2 connect(HttpHost httpHost, RequestParams requestParams) {
        // The scheme match is exact and case-sensitive. Only "https" gets TLS; any other scheme is
        // connected as plain HTTP.
        if ("https".equals(httpHost.getScheme())) {
            return new HttpsConnection(httpHost, null, requestParams);
        }
        return new PlainHttpConnection(httpHost, requestParams);
    }

    @Override
    public HttpConnection2 connectViaProxy(HttpHost httpHost, HttpHost proxy, RequestParams requestParams) {
        if ("https".equals(httpHost.getScheme())) {
            return new HttpsConnection(httpHost, proxy, requestParams);
        }
        // Plain HTTP through a proxy opens the socket to the proxy itself, not to the target host.
        return new PlainHttpConnection(proxy, requestParams);
    }
}
