package com.MelvaLor.mini.infoflow.main.base.download.http;

import java.io.IOException;
import java.io.InputStream;

/**
 * Response side: execute() sends the request and returns the status. Headers, the body stream and
 * errorCode are read afterwards.
 */
public abstract interface HttpResponseChannel
        extends ConnectionCloseable
{
    public abstract int getHeaderCount();

    public abstract String getHeaderValue(int index)
            throws IOException;

    public abstract String getHeader(String name)
            throws IOException;

    public abstract int execute()
            throws IOException;

    public abstract String getHeaderName(int index)
            throws IOException;

    public abstract short getErrorCode();

    public abstract InputStream getInputStream()
            throws IOException;
}
