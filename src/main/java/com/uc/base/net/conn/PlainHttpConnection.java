/*
 * Opens plain HTTP connections: it creates a socket for the host, binds it into an
 * ApacheConnection with 8192-byte buffers and stores it in a per-instance context under
 * "http.connection". A connection that is still open is reused, and later connect calls only
 * update its socket timeout. Failures get negative codes, then either requeue the request while
 * its retry count is below 2 or go to handleConnectError, which also clears the context attribute.
 */
package com.uc.base.net.conn;

import com.uc.base.net.http.BaseConnection;
import com.uc.base.net.http.HttpHost;
import com.uc.base.net.http.NetLog;
import com.uc.base.net.http.RequestInfo;
import com.uc.base.net.http.RequestParams;
import com.uc.base.net.metrics.MetricsRecorder;
import com.uc.base.net.metrics.MetricsType;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.params.BasicHttpParams;
import org.apache.http.protocol.BasicHttpContext;

final class PlainHttpConnection extends BaseConnection {
    ApacheConnection connection;
    BasicHttpContext httpContext;

    protected PlainHttpConnection(HttpHost httpHost,
                                  RequestParams requestParams) {
        super(httpHost, requestParams);
        this.httpContext = new BasicHttpContext(null);
    }

    @Override
    public final void closeConnection() {
        try {
            if (!(this.connection == null || !this.connection.isOpen())) {
                this.connection.close();
            }
        } catch (IOException e) {
            com.google.a.a.a.a.a.a_2.a();
        }
        this.httpContext.removeAttribute("http.connection");
    }

    @Override
    public final boolean connect(RequestInfo requestInfo) {
        boolean z = true;
        // -6 is the code for an IOException with no more specific catch; it becomes 0 only on
        // success.
        int i = -6;
        Exception e = null;
        try {
            if (this.connection == null || !this.connection.isOpen()) {
                ApacheConnection apacheConnection = new ApacheConnection(requestInfo);
                org.apache.http.params.HttpParams basicHttpParams = new BasicHttpParams();
                // A null socket becomes an IOException and so reports -6.
                Socket socket = createSocket(this.httpHost, requestInfo);
                if (socket == null) {
                    throw new IOException("create socket error");
                }
                basicHttpParams.setIntParameter("http.socket.buffer-size", 8192);
                basicHttpParams.setIntParameter("http.connection.timeout", requestInfo.getConnectionTimeout());
                apacheConnection.bindSocket(socket, basicHttpParams);
                this.connection = apacheConnection;
                MetricsRecorder metrics = this.connection.metrics;
                if (metrics != null) {
                    metrics.putValue(MetricsType.METRICS_TYPE_DNS_PARSE_TIME, String.valueOf(this.dnsTime));
                    metrics.putValue(MetricsType.METRICS_TYPE_CONNECTION_TIME, String.valueOf(this.connectTime));
                }
            }
            if (this.connection != null) {
                this.connection.setSocketTimeout(requestInfo.getSocketTimeout());
                this.httpContext.setAttribute("http.connection", this.connection);
                i = 0;
            } else {
                // A retry count of 2 makes the check below report the error instead of requeueing;
                // the SSL and illegal-argument catches use it the same way.
                requestInfo.setRetryCount(2);
                i = -18;
            }
        } catch (UnknownHostException e2) {
            e = e2;
            NetLog.log("Failed to open connection");
            i = -2;
        } catch (SSLException e3) {
            e = e3;
            requestInfo.setRetryCount(2);
            NetLog.log("SSL exception performing handshake");
            i = -13;
        } catch (IllegalArgumentException e4) {
            // Keeps the initial -6 code.
            e = e4;
            NetLog.log("Illegal argument exception");
            requestInfo.setRetryCount(2);
        } catch (SecurityException e5) {
            e = e5;
            // -22 leaves the retry count alone, so this failure can still be requeued.
            i = -22;
        } catch (IOException e6) {
            e = e6;
        }
        if (i != 0) {
            int i3 = requestInfo.getRetryCount();
            // Counts 0 and 1 requeue the request and raise the count by one; at 2 the error is
            // reported. A requeued request still makes connect return false.
            if (requestInfo.getRetryCount() < 2) {
                NetLog.log("requeueSession session = " + requestInfo);
                this.requestQueue.requeue(requestInfo);
                requestInfo.setRetryCount(i3 + 1);
            } else {
                handleConnectError(requestInfo, i, e);
            }
            if (i != 0) {
                z = false;
            }
        }
        return z;
    }

    /**
     * Drops the connection attribute from the context before the superclass reports the failure.
     */
    @Override
    protected final boolean handleConnectError(RequestInfo requestInfo,
                                               int i, Exception exception) {
        this.httpContext.removeAttribute("http.connection");
        return super.handleConnectError(requestInfo, i, exception);
    }
}
