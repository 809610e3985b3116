package com.uc.base.net.conn;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Lets the handshake finish whatever the chain; HttpsConnection checks the host and the chain
 * itself right after it.
 */
final class SslTrustManager implements X509TrustManager {
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    /**
     * This throws nothing, so no chain fails the handshake here.
     */
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // An empty array, never null.
        return new X509Certificate[0];
    }
}
