package com.uc.base.net.http;

import com.uc.base.net.metrics.MetricsRecorder;
import com.uc.base.net.result.RequestResult;

import java.util.List;

/**
 * The state of one request as the connections see it. Retry count, error code, timeouts and
 * metrics are kept here; RequestContext holds the rest.
 */
public abstract class RequestInfo {
    private int retryCount;
    private int errorCode;
    /**
     * In milliseconds; the socket connect waits this long, 10 seconds by default.
     */
    private int connectionTimeout = 10000;
    /**
     * In milliseconds, 30 seconds by default; there is no setter in this class.
     */
    private int socketTimeout = 30000;
    /**
     * Final, so every attempt made with this object records into the same recorder.
     */
    private final MetricsRecorder metrics = new MetricsRecorder();

    /**
     * The transaction is the observer, so events pass through it and not straight to the client.
     */
    public ResponseObserver getObserver() {
        return getTransaction();
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * RedirectHandler sets this back to 0 on each redirect.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Set by handleConnectError; stays 0 until a failure.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public MetricsRecorder getMetrics() {
        return metrics;
    }

    public abstract void setStatus(int status);

    public abstract int getStatus();

    public abstract void setPort(int port);

    public abstract int getPort();

    public abstract void setUrl(String url);

    public abstract String getUrl();

    public abstract void setMethod(String method);

    public abstract String getMethod();

    public abstract void setTimeout(int timeout);

    public abstract int getRedirectCount();

    public abstract void setRedirectCount(int redirectCount);

    public abstract void invalidate();

    public abstract boolean isValid();

    public abstract void setRequest(AbstractRequest request);

    public abstract AbstractRequest getRequest();

    public abstract void setAttempt(int attempt);

    public abstract int getAttempt();

    public abstract ResponseObserver getTransaction();

    public abstract RequestResult getResponse();

    public abstract void setResponse(RequestResult response);

    public abstract void setConnectionState(BaseResponse connectionState);

    public abstract BaseResponse getConnectionState();

    public abstract List<String> getHistory();

    public abstract void setCookie(String cookie);

    public abstract String getCookie();
}
