package com.uc.base.net.conn;

import com.uc.base.net.http.HeaderMap;

/**
 * Response headers that also tell how the body is delimited: lengthMode is -2 for chunked, -1
 * until the connection closes, and 0 or more when a Content-Length is given.
 */
final class ResponseHeaders extends HeaderMap {
    long lengthMode = -1L;

    @Override
    public void add(String name, String value) {
        super.add(name, value);
        // Chunked overrides Content-Length, whichever of them arrives first.
        if ("Transfer-Encoding".equalsIgnoreCase(name) && value.toLowerCase().contains("chunked")) {
            lengthMode = -2L;
        } else if ("Content-Length".equalsIgnoreCase(name) && lengthMode != -2L) {
            // This reads the first Content-Length header. A value that does not parse gives -1,
            // read until close.
            lengthMode = getContentLength();
        }
    }
}
