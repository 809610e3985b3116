/*
 * Per-request state record holding the request, its connection state, the response and the
 * redirect bookkeeping, each exposed through plain RequestInfo getters and setters. The
 * two-argument constructor also creates a TransactionHandler bound to this context, which
 * getTransaction returns as the ResponseObserver; the no-argument constructor leaves it null.
 * Redirect handling reads and updates redirectCount and history through these accessors.
 */
package com.uc.base.net.http;

import android.os.Looper;

import com.uc.base.net.NetConnectionManager;
import com.uc.base.net.result.RequestResult;
import com.uc.browser.IField;

import java.util.ArrayList;
import java.util.List;

public final class RequestContext extends RequestInfo {
    int attempt;
    BaseResponse connectionState;
    String cookie;
    /**
     * Holds the locations visited during redirects. getHistory returns this live list, so
     * locations added by redirect handling change this context directly.
     */
    List<String> history = new ArrayList();
    boolean keepAlive = true;
    String method;
    @IField
    AbstractRequest request;
    RequestResult response;
    /**
     * Starts at 0 for a fresh request; redirect handling fails once the count would reach 16.
     */
    int redirectCount = 0;
    int status;
    int timeout = 0;
    ResponseObserver transaction;
    /**
     * Defaults to false; invalidate clears it and isValid reports it.
     */
    boolean valid;
    String url;
    int port;

    public RequestContext() {
    }

    public RequestContext(NetConnectionManager connectionManager, Looper looper) {
        // Only this constructor creates the transaction. It is given this context together with
        // the connection manager and the looper.
        this.transaction = new TransactionHandler(this, connectionManager, looper);
    }

    @Override
    public final void setStatus(int status) {
        this.status = status;
    }

    @Override
    public final int getStatus() {
        return this.status;
    }

    @Override
    public final void setPort(int port) {
        this.port = port;
    }

    @Override
    public final int getPort() {
        return this.port;
    }

    @Override
    public final void setUrl(String url) {
        this.url = url;
    }

    @Override
    public final String getUrl() {
        return this.url;
    }

    @Override
    public final void setMethod(String method) {
        this.method = method;
    }

    @Override
    public final String getMethod() {
        return this.method;
    }

    @Override
    public final void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public final int getRedirectCount() {
        return this.redirectCount;
    }

    @Override
    public final void setRedirectCount(int redirectCount) {
        this.redirectCount = redirectCount;
    }

    @Override
    public final void invalidate() {
        this.valid = false;
    }

    @Override
    public final boolean isValid() {
        return this.valid;
    }

    @Override
    public final void setRequest(AbstractRequest request) {
        this.request = request;
    }

    @Override
    public final AbstractRequest getRequest() {
        return this.request;
    }

    @Override
    public final void setAttempt(int attempt) {
        this.attempt = attempt;
    }

    @Override
    public final int getAttempt() {
        return this.attempt;
    }

    @Override
    public final ResponseObserver getTransaction() {
        return this.transaction;
    }

    @Override
    public final RequestResult getResponse() {
        return this.response;
    }

    @Override
    public final void setResponse(RequestResult response) {
        this.response = response;
    }

    /**
     * Falls back to the superclass's toString when no request has been set yet.
     */
    @Override
    public final String toString() {
        return this.request != null ? this.request.toString() : super.toString();
    }

    @Override
    public final void setConnectionState(BaseResponse connectionState) {
        this.connectionState = connectionState;
    }

    @Override
    public final BaseResponse getConnectionState() {
        return this.connectionState;
    }

    @Override
    public final List<String> getHistory() {
        return this.history;
    }

    @Override
    public final void setCookie(String cookie) {
        this.cookie = cookie;
    }

    @Override
    public final String getCookie() {
        return this.cookie;
    }
}
