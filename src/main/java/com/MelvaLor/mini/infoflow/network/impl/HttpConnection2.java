/*
 * ConnectionApi adapter over a java.net HttpURLConnection opened from the given URL string. The
 * header setters map onto request properties, setMethod sets the request method, and writeBody
 * streams the bytes and closes the stream. Checked exceptions are caught here and not rethrown, so
 * callers get no exception from the constructor, setMethod or writeBody.
 */
package com.MelvaLor.mini.infoflow.network.impl;

import com.MelvaLor.mini.infoflow.network.api.ConnectionApi;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

/**
 * 基于 HttpURLConnection 的请求连接
 */
public final class HttpConnection2 implements ConnectionApi {
    /**
     * Package-visible so HttpLoader can set timeouts, connect and read the response directly on
     * it.
     */
    HttpURLConnection connection;

    public HttpConnection2(String url) {
        try {
            this.connection = (HttpURLConnection) new URL(url).openConnection();
        } catch (MalformedURLException e) {
            com.google.a.a.a.a.a.a_2.a();
        } catch (IOException e2) {
            com.google.a.a.a.a.a.a_2.a();
        }
    }

    @Override
    public final void setMethod(String method) {
        // A ProtocolException, thrown for an unknown method name or once the connection is under
        // way, is swallowed and the previous method stays in place.
        try {
            this.connection.setRequestMethod(method);
        } catch (ProtocolException e) {
            com.google.a.a.a.a.a.a_2.a();
        }
    }

    @Override
    public final void setContentType(String contentType) {
        this.connection.setRequestProperty("Content-Type", contentType);
    }

    @Override
    public final void setContentEncoding(String encoding) {
        this.connection.setRequestProperty("Content-Encoding", encoding);
    }

    @Override
    public final void setHeader(String key, String value) {
        // setRequestProperty replaces any earlier value for the same key and throws
        // IllegalStateException once the connection is made.
        this.connection.setRequestProperty(key, value);
    }

    @Override
    public final void writeBody(byte[] body) {
        try {
            // Getting the output stream commits the request headers, so method and header setters
            // must run before writeBody. A connection sends a body only with doOutput set.
            this.connection.setDoOutput(true);
            OutputStream outputStream = this.connection.getOutputStream();
            outputStream.write(body);
            outputStream.close();
        } catch (IOException e) {
            com.google.a.a.a.a.a.a_2.a();
        }
    }
}
