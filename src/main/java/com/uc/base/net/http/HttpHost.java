/*
 * Immutable value describing a target by host name, port and scheme. Host names compare without
 * regard to case, while the caller's casing is kept for output. Equality and hashing use the same
 * lowercased fields, so instances are fit keys for per-host lookups such as
 * ConnectionPool.getConnection.
 */
package com.uc.base.net.http;

import com.uc.base.net.util.HashUtils;

import java.util.Locale;

import org.apache.http.util.CharArrayBuffer;

public final class HttpHost implements Cloneable {
    protected final String host;
    /**
     * Lowercased copy used only by equals and hashCode; host keeps the caller's casing for the
     * string forms.
     */
    protected final String lowerHost;
    protected final String scheme;
    protected final int port;

    /**
     * A null host name is rejected. A null scheme becomes "http" and any scheme is lowercased, so
     * new HttpHost("Foo", 8080, null) has scheme "http".
     */
    public HttpHost(String hostname, int port, String scheme) {
        if (hostname == null) {
            throw new IllegalArgumentException("Host name may not be null");
        }
        this.host = hostname;
        this.lowerHost = hostname.toLowerCase(Locale.ENGLISH);
        if (scheme != null) {
            this.scheme = scheme.toLowerCase(Locale.ENGLISH);
        } else {
            this.scheme = "http";
        }
        this.port = port;
    }

    public final String getHost() {
        return this.host;
    }

    public final int getPort() {
        return this.port;
    }

    public final String getScheme() {
        return this.scheme;
    }

    /**
     * Port -1 marks "no port" and is left out: host "Foo" with port 8080 gives "Foo:8080", and
     * with -1 just "Foo".
     */
    public final String toHostString() {
        CharArrayBuffer buffer = new CharArrayBuffer(32);
        buffer.append(this.host);
        if (this.port != -1) {
            buffer.append(':');
            buffer.append(Integer.toString(this.port));
        }
        return buffer.toString();
    }

    @Override
    public final String toString() {
        CharArrayBuffer buffer = new CharArrayBuffer(32);
        buffer.append(this.scheme);
        buffer.append("://");
        buffer.append(this.host);
        if (this.port != -1) {
            buffer.append(':');
            buffer.append(Integer.toString(this.port));
        }
        return buffer.toString();
    }

    /**
     * Host names match regardless of case, but ports must be identical, so port -1 and an explicit
     * 80 count as different hosts.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (obj != null) {
            if (this == obj) {
                z = true;
            } else if (obj instanceof HttpHost) {
                HttpHost that = (HttpHost) obj;
                if (this.lowerHost.equals(that.lowerHost) && this.port == that.port && this.scheme.equals(that.scheme)) {
                    z = true;
                }
            }
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Built from the same three values that equals compares, lowercased host included, so
        // hosts differing only in case hash alike.
        return HashUtils.hashCode(HashUtils.hashCode(17, this.lowerHost) * 37 + this.port, this.scheme);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
