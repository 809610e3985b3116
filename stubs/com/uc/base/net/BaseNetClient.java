/* Stand-in: the vendor network library's client. Its requests are the program's own
 * com.uc.base.net.http requests, sent by NetConnectionManager over the program's conn layer
 * (ApacheConnectionManager); the listener is told on the main thread once the answer is read whole. */
package com.uc.base.net;

import android.os.Looper;

import com.uc.base.net.conn.ApacheConnectionManager;
import com.uc.base.net.error.NetError;
import com.uc.base.net.http.AbstractRequest;
import com.uc.base.net.http.HeaderMap;
import com.uc.base.net.http.ResponseObserver;

import java.io.ByteArrayOutputStream;

public class BaseNetClient {
    private static final NetConnectionManager CONNECTIONS = new NetConnectionManager(new ApacheConnectionManager());
    private final NetListener listener;

    public BaseNetClient(NetListener listener) {
        this.listener = listener;
    }

    /** The conn layer's connections keep their own timeouts. */
    public void setConnectTimeout(int millis) {
    }

    public NetRequest createRequest(String url) {
        NetRequest request = CONNECTIONS.newRequest();
        request.setUrl(url);
        return request;
    }

    public void sendRequest(final NetRequest request) {
        CONNECTIONS.send((AbstractRequest) request, new ResponseObserver() {
            private int code;
            private HeaderMap headers = new HeaderMap();
            private final ByteArrayOutputStream body = new ByteArrayOutputStream();

            @Override
            public void onStatus(String version, int code, String reason) {
                this.code = code;
            }

            @Override
            public void onHeaders(HeaderMap headers) {
                this.headers = headers;
            }

            @Override
            public void onData(byte[] data, int length) {
                body.write(data, 0, length);
            }

            @Override
            public boolean shouldFollowRedirect(String location) {
                return listener.onRedirect(location);
            }

            @Override
            public void onDataFinished() {
                listener.onHeaderReceived(request.getUrl(), code, String.valueOf(headers));
                listener.onHeaders(headers);
                if (body.size() > 0) {
                    listener.onData(body.toByteArray(), body.size());
                } else {
                    listener.onText(code, headers.getHeader("Content-Type"));
                }
                listener.onFinish();
            }

            @Override
            public void onError(int code, String message) {
                listener.onFailure(new NetError(code, message));
            }
        }, Looper.getMainLooper());
    }
}
