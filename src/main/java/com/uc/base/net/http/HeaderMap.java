package com.uc.base.net.http;

import java.util.ArrayList;
import java.util.List;

/**
 * Response headers in arrival order; names are matched without case.
 */
public class HeaderMap {
    /**
     * Duplicate names are kept, in arrival order.
     */
    private final List<RequestHeader> headers = new ArrayList<RequestHeader>();
    /** The Connection header, as the keep-alive decision reads it. */
    public String connectionHeader;

    public void add(String name, String value) {
        headers.add(new RequestHeader(name, value));
        // Only the last Connection header is kept here, unlike getHeader, which returns the first.
        if ("Connection".equalsIgnoreCase(name)) {
            connectionHeader = value;
        }
    }

    /** The first value of the header, or null. */
    public String getHeader(String name) {
        for (RequestHeader header : headers) {
            if (header.name.equalsIgnoreCase(name)) {
                return header.value;
            }
        }
        return null;
    }

    public RequestHeader[] getHeaders() {
        // A copy of the list, but the RequestHeader objects are shared and their values can be
        // changed.
        return headers.toArray(new RequestHeader[0]);
    }

    /** -1 when there is no valid Content-Length. */
    public long getContentLength() {
        try {
            // Covers both a missing header and a value that is not a number; for example, " 42 "
            // gives 42.
            return Long.parseLong(getHeader("Content-Length").trim());
        } catch (RuntimeException e) {
            return -1L;
        }
    }

    public String getContentEncoding() {
        return getHeader("Content-Encoding");
    }
}
