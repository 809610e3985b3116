package com.uc.base.net.http;

import java.io.InputStream;
import java.net.InetAddress;

/**
 * The response as it is read: status, headers, peer and body stream.
 */
public class BaseResponse {
    /**
     * Public and set directly, with no setter; getLocation reads it.
     */
    public HeaderMap headers;
    InetAddress remoteAddress;
    int remotePort;
    String statusLine;
    String protocolVersion;
    int statusCode;
    String reasonPhrase;
    InputStream inputStream;

    public final void setRemoteAddress(InetAddress remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public final void setRemotePort(int remotePort) {
        this.remotePort = remotePort;
    }

    public final void setStatusLine(String statusLine) {
        this.statusLine = statusLine;
    }

    public final void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public final void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public final void setReasonPhrase(String reasonPhrase) {
        this.reasonPhrase = reasonPhrase;
    }

    public final void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /**
     * The first Location header, or null when there is none. headers must be set before this is
     * called.
     */
    public final String getLocation() {
        return headers.getHeader("Location");
    }
}
