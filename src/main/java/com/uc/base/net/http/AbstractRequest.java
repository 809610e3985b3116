package com.uc.base.net.http;

import com.uc.base.net.NetRequest;

/**
 * A request that a connection sends and whose response it reads.
 */
public abstract class AbstractRequest implements NetRequest {
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Only forwards to getMethod2, which subclasses implement.
     */
    public String getMethod() {
        return getMethod2();
    }

    /**
     * Only forwards to addHeader2, which subclasses implement.
     */
    public void addHeader(String name, String value) {
        addHeader2(name, value);
    }

    /** The body is held as bytes, which a redirect can send again as they are. */
    public void resetBody() {
    }

    public abstract boolean isAborted();

    public abstract void addHeader2(String name, String value);

    public abstract void setHeader(String name, String value);

    public abstract RequestHeader[] getHeaders();

    public abstract void setMethod(String method);

    public abstract String getMethod2();

    public abstract void removeHeader(String name);

    public abstract void setBody(byte[] body);

    public abstract HttpConnection2 getConnection();

    public abstract void send() throws Exception;

    /**
     * Sends and reads the response for info; any failure is thrown to the caller.
     */
    public abstract BaseResponse execute(RequestInfo info) throws Exception;

    /** Prepares a resend; false when the resend resumes after the bytes already read. */
    public abstract boolean resetForRetry();

    public abstract void setConnection(HttpConnection2 connection);

    public abstract void setAcceptEncoding(String encoding);
}
