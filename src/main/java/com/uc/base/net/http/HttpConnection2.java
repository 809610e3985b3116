package com.uc.base.net.http;

/**
 * One connection to a host, with the read buffer that requests on it share.
 */
public abstract class HttpConnection2 {
    /**
     * Null until a subclass assigns it.
     */
    public byte[] readBuffer;
    /**
     * Volatile so that a cancel from another thread is seen by the thread that runs the request.
     */
    private volatile boolean canceled;
    private boolean keepAlive;

    public boolean isCanceled() {
        return canceled;
    }

    public void cancel() {
        canceled = true;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public abstract boolean connect(RequestInfo requestInfo);

    public abstract void closeConnection();
}
