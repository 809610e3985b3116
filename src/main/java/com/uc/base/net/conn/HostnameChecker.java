package com.uc.base.net.conn;

import javax.net.ssl.HostnameVerifier;

import org.apache.http.conn.ssl.DefaultHostnameVerifier;

/**
 * The check that a certificate names the host (RFC 2818), from Apache HttpClient.
 */
final class HostnameChecker {
    /**
     * One shared static instance; each call passes its own host and session.
     */
    static final HostnameVerifier verifier = new DefaultHostnameVerifier();
}
