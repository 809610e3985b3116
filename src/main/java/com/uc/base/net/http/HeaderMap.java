package com.uc.base.net.http;

import java.util.ArrayList;
import java.util.List;

/**
 * The headers of a response, in the order they came.
 */
public final class HeaderMap {
    private final List<RequestHeader> headers = new ArrayList<>();

    public void add(String name, String value) {
        headers.add(new RequestHeader(name, value));
    }

    public RequestHeader[] getHeaders() {
        return headers.toArray(new RequestHeader[0]);
    }
}
