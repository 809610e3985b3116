/*
 * Runs one blocking HTTP exchange over an HttpConnection2 and reports the result to a
 * ResponseListener. The caller sets the timeout, calls openConnection to get the ConnectionApi for
 * method, headers and body, then calls execute off the main thread. execute reads the whole
 * response into memory and reports through onSuccess or onError.
 */
package com.MelvaLor.mini.infoflow.network.impl;

import android.os.Looper;

import com.MelvaLor.mini.infoflow.data.net.util.ResponseListener;
import com.MelvaLor.mini.infoflow.network.api.ConnectionApi;
import com.MelvaLor.mini.infoflow.network.api.LoaderApi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 数据加载
 */
public class HttpLoader implements LoaderApi {
    private final ResponseListener callback;
    private HttpConnection2 connection;
    private int timeout;

    public HttpLoader(ResponseListener responseListener) {
        this.callback = responseListener;
    }

    @Override
    public final void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public final ConnectionApi openConnection(String url) {
        this.connection = new HttpConnection2(url);
        HttpConnection2 conn = this.connection;
        int timeout = this.timeout;
        conn.connection.setConnectTimeout(timeout);
        conn.connection.setReadTimeout(timeout);
        return this.connection;
    }

    @Override
    public final void execute() {
        ByteArrayOutputStream output = null;
        HttpConnection2 conn = this.connection;
        ResponseListener listener = this.callback;
        // Throws instead of blocking the UI thread; the check runs before connect, so nothing is
        // sent.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new RuntimeException("Do not send a network request in main thread!");
        }
        InputStream input = null;
        try {
            conn.connection.connect();
            int responseCode = conn.connection.getResponseCode();
            // Any status other than 200, including other 2xx codes such as 204, goes to onError
            // with the status message and no body.
            if (responseCode != 200) {
                listener.onError(responseCode, conn.connection.getResponseMessage());
                return;
            }
            input = conn.connection.getInputStream();
            output = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                // read returns -1 at end of stream; e.g. a 2500-byte body may arrive as 1024, 1024
                // and 452 bytes, giving onSuccess 2500 bytes and length 2500.
                int read = input.read(buffer);
                if (read <= 0) {
                    break;
                }
                output.write(buffer, 0, read);
            }
            listener.onSuccess(output.toByteArray(), output.size());
        } catch (IOException e) {
            com.google.a.a.a.a.a.a_2.a();
            // -1 separates a transport failure from an HTTP status code.
            listener.onError(-1, e.toString());
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                com.google.a.a.a.a.a.a_2.a();
            }
        }
    }
}
