/*
 * Per-request connection setup: method, headers, content type and encoding, then body bytes.
 */
package com.MelvaLor.mini.infoflow.network.api;

/**
 * 网络请求接口
 */
public interface ConnectionApi {
    void setContentEncoding(String encoding);

    void setContentType(String contentType);

    void setHeader(String key, String value);

    void setMethod(String method);

    void writeBody(byte[] body);
}
