package com.uc.base.net.http;

import java.util.ArrayList;
import java.util.List;

/**
 * Response headers in arrival order; names are matched without case.
 */
public class HeaderMap {
    public final List<String[]> headers = new ArrayList<String[]>();
    /** The Connection header, as the keep-alive decision reads it. */
    public String connectionHeader;

    public void add(String name, String value) {
        headers.add(new String[] {name, value});
        if ("Connection".equalsIgnoreCase(name)) {
            connectionHeader = value;
        }
    }

    /** The first value of the header, or null. */
    public String getHeader(String name) {
        for (String[] header : headers) {
            if (header[0].equalsIgnoreCase(name)) {
                return header[1];
            }
        }
        return null;
    }

    /** -1 when there is no valid Content-Length. */
    public long getContentLength() {
        try {
            return Long.parseLong(getHeader("Content-Length").trim());
        } catch (RuntimeException e) {
            return -1L;
        }
    }

    public String getContentEncoding() {
        return getHeader("Content-Encoding");
    }
}
