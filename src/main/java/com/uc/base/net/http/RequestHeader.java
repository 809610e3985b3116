package com.uc.base.net.http;

/**
 * One HTTP header line.
 */
public final class RequestHeader {
    public String name;
    public String value;

    public RequestHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
