/*
 * Stand-in: part of the vendor net core (not served by any registry), written from its callers in
 * com.uc.base.net, called members only.
 */
package com.uc.base.net;

public interface NetRequest {
    void setUrl(String url);

    String getUrl();

    void setMethod(String method);

    String getMethod();

    void addHeader(String name, String value);

    void setHeader(String name, String value);

    void removeHeader(String name);

    void setBody(byte[] body);

    void resetBody();

    void setAcceptEncoding(String encoding);
}
