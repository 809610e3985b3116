/*
 * Contract for opening a connection to a host, either directly or through a proxy host.
 */
package com.uc.base.net.http;

public interface ConnectionManager {
    AbstractRequest getRequest();

    HttpConnection2 connect(HttpHost httpHost, RequestParams requestParams);

    HttpConnection2 connectViaProxy(HttpHost httpHost, HttpHost httpHost2, RequestParams requestParams);
}
