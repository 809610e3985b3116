/* Stand-in: the vendor network library's request (url, method, headers, body). */
package com.uc.base.net;

import java.util.ArrayList;
import java.util.List;

public final class NetRequest {
    final String url;
    String method = "GET";
    byte[] body;
    final List<String[]> headers = new ArrayList<>();

    NetRequest(String url) {
        this.url = url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setAcceptEncoding(String encoding) {
        addHeader("Accept-Encoding", encoding);
    }

    public void addHeader(String name, String value) {
        if (name != null && value != null) {
            headers.add(new String[] {name, value});
        }
    }

    public void setBody(byte[] body) {
        this.body = body;
    }
}
