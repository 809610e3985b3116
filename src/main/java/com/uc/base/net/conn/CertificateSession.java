package com.uc.base.net.conn;

import java.security.Principal;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSessionContext;

/**
 * A session that holds only the server's certificate, so the hostname check can read it.
 */
final class CertificateSession implements SSLSession {
    private final X509Certificate certificate;

    /**
     * The certificate must not be null, because getPeerPrincipal reads it without a check.
     */
    CertificateSession(X509Certificate certificate) {
        this.certificate = certificate;
    }

    @Override
    public Certificate[] getPeerCertificates() {
        // A one-element chain, made fresh on each call, so a caller may change the array.
        return new Certificate[] {certificate};
    }

    @Override
    public Principal getPeerPrincipal() {
        return certificate.getSubjectX500Principal();
    }

    /**
     * An empty id and a null context, so this session is never cached or resumed.
     */
    @Override
    public byte[] getId() {
        return new byte[0];
    }

    @Override
    public SSLSessionContext getSessionContext() {
        return null;
    }

    /**
     * The times are zero because the session has no real lifetime.
     */
    @Override
    public long getCreationTime() {
        return 0;
    }

    @Override
    public long getLastAccessedTime() {
        return 0;
    }

    @Override
    public void invalidate() {
    }

    /**
     * Always true, since invalidate does nothing.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Values are not kept: putValue drops them and getValue gives null.
     */
    @Override
    public void putValue(String name, Object value) {
    }

    @Override
    public Object getValue(String name) {
        return null;
    }

    @Override
    public void removeValue(String name) {
    }

    @Override
    public String[] getValueNames() {
        return new String[0];
    }

    @Override
    public Certificate[] getLocalCertificates() {
        return null;
    }

    @Override
    @SuppressWarnings("deprecation")
    public javax.security.cert.X509Certificate[] getPeerCertificateChain() {
        return null;
    }

    @Override
    public Principal getLocalPrincipal() {
        return null;
    }

    @Override
    public String getCipherSuite() {
        return null;
    }

    @Override
    public String getProtocol() {
        return null;
    }

    @Override
    public String getPeerHost() {
        return null;
    }

    @Override
    public int getPeerPort() {
        // -1 marks an unknown port.
        return -1;
    }

    @Override
    public int getPacketBufferSize() {
        return 0;
    }

    @Override
    public int getApplicationBufferSize() {
        return 0;
    }
}
