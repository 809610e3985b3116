package com.MelvaLor.mini.infoflow.main.base.download.http;

import java.io.IOException;
import java.io.InputStream;

/**
 * Response side: getResponseCode() sends the request and returns the status. Headers, the body stream and
 * errorCode are read afterwards.
 */
public abstract interface HttpResponseChannel
        extends ConnectionCloseable
{
    public abstract int getHeaderFieldCount();

    public abstract String getHeaderFieldValue(int index)
            throws IOException;

    public abstract String getHeaderField(String name)
            throws IOException;

    public abstract int getResponseCode()
            throws IOException;

    public abstract String getHeaderFieldKey(int index)
            throws IOException;

    public abstract short getErrorCode();

    public abstract InputStream getInputStream()
            throws IOException;
}
