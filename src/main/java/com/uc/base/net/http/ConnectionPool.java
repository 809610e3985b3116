/*
 * Contract for borrowing a connection for a host and handing it back.
 */
package com.uc.base.net.http;

interface ConnectionPool {
    HttpConnection2 getConnection(HttpHost httpHost);

    boolean releaseConnection(HttpConnection2 httpConnection2);
}
