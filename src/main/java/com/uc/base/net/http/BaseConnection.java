package com.uc.base.net.http;

import com.uc.base.net.NetConnectionManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * A connection to one host: opens its socket, timing the lookup and the connect, and reports a
 * failed connect to the request.
 */
public abstract class BaseConnection extends HttpConnection2 {
    protected final HttpHost httpHost;
    protected final RequestParams requestParams;
    /** Where a request goes back to when its connect is retried. */
    public NetConnectionManager requestQueue;
    protected long dnsTime;
    protected long connectTime;

    protected BaseConnection(HttpHost httpHost, RequestParams requestParams) {
        this.httpHost = httpHost;
        this.requestParams = requestParams;
    }

    /**
     * Each timer first holds a start timestamp and holds the elapsed milliseconds only after its
     * step finishes.
     */
    protected Socket createSocket(HttpHost host, RequestInfo requestInfo) throws IOException {
        dnsTime = System.currentTimeMillis();
        // A failed lookup throws before connect, and dnsTime then still holds the start time.
        InetAddress address = InetAddress.getByName(host.getHost());
        dnsTime = System.currentTimeMillis() - dnsTime;
        Socket socket = new Socket();
        connectTime = System.currentTimeMillis();
        // Waits up to the request's connection timeout, 10000 ms by default; a timeout of 0 waits
        // without limit.
        socket.connect(new InetSocketAddress(address, host.getPort()), requestInfo.getConnectionTimeout());
        connectTime = System.currentTimeMillis() - connectTime;
        return socket;
    }

    /**
     * Records the code and tells the observer, then always returns false so a caller can return it
     * as a failed connect.
     */
    protected boolean handleConnectError(RequestInfo requestInfo, int code, Exception exception) {
        requestInfo.setErrorCode(code);
        ResponseObserver observer = requestInfo.getObserver();
        if (observer != null) {
            observer.onError(code, String.valueOf(exception));
        }
        return false;
    }
}
