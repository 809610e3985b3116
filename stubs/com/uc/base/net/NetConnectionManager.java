/*
 * Stand-in: part of the vendor net core (not served by any registry), written from its callers in
 * com.uc.base.net, called members only.
 * The client's entry: send() runs a request on a worker thread (connect, write, read) and its
 * events reach the observer on the given looper. A connect is retried by the connection itself; a
 * read that fails is sent again (up to twice), resuming with a Range after the bytes already read.
 */
package com.uc.base.net;

import android.os.Looper;

import com.uc.base.net.http.AbstractRequest;
import com.uc.base.net.http.BaseConnection;
import com.uc.base.net.http.ConnectionManager;
import com.uc.base.net.http.HttpConnection2;
import com.uc.base.net.http.HttpHost;
import com.uc.base.net.http.RequestContext;
import com.uc.base.net.http.RequestInfo;
import com.uc.base.net.http.RequestParams;
import com.uc.base.net.http.ResponseObserver;
import com.uc.base.net.http.TransactionHandler;
import com.uc.base.net.util.ParsedUrl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NetConnectionManager {
    private final ConnectionManager connections;
    private final ExecutorService worker = Executors.newCachedThreadPool();

    public NetConnectionManager(ConnectionManager connections) {
        this.connections = connections;
    }

    public AbstractRequest newRequest() {
        return connections.getRequest();
    }

    public RequestInfo send(AbstractRequest request, ResponseObserver observer, Looper looper) {
        RequestContext info = new RequestContext(this, looper);
        ((TransactionHandler) info.getTransaction()).observer = observer;
        info.setRequest(request);
        requeue(info);
        return info;
    }

    public void requeue(final RequestInfo info) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                process(info);
            }
        });
    }

    private void process(RequestInfo info) {
        AbstractRequest request = info.getRequest();
        TransactionHandler transaction = (TransactionHandler) info.getTransaction();
        ParsedUrl url = new ParsedUrl(request.getUrl());
        HttpHost host = new HttpHost(url.host, url.port, url.scheme);
        HttpConnection2 connection = connections.connect(host, new RequestParams());
        ((BaseConnection) connection).requestQueue = this;
        if (!connection.connect(info)) {
            return;
        }
        request.setHeader("Host", host.toHostString());
        request.setConnection(connection);
        try {
            request.send();
            if (request.execute(info) != null) {
                transaction.endData();
            }
        } catch (Exception e) {
            if (info.getAttempt() < 2) {
                request.resetForRetry();
                info.setAttempt(info.getAttempt() + 1);
                requeue(info);
            } else {
                transaction.onError(-7, e.toString());
            }
        } finally {
            connection.closeConnection();
        }
    }
}
