package com.uc.base.net.http;

/**
 * One request header; the value may be replaced in place.
 */
public final class RequestHeader {
    public final String name;
    /**
     * Not final, so a header can be updated without adding it again.
     */
    public String value;

    public RequestHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
