package com.uc.base.net.http;

import android.net.http.SslCertificate;

/**
 * A TLS connection, direct or tunnelled through a proxy; it keeps the server's certificate.
 */
public abstract class SslConnection extends BaseConnection {
    protected final HttpHost proxy;
    /**
     * Null until setCertificate is called.
     */
    protected SslCertificate certificate;

    protected SslConnection(HttpHost httpHost, HttpHost proxy, RequestParams requestParams) {
        super(httpHost, requestParams);
        // proxy is null for a direct connection, as ApacheConnectionManager.connect passes it.
        this.proxy = proxy;
    }

    public void setCertificate(SslCertificate certificate) {
        this.certificate = certificate;
    }
}
