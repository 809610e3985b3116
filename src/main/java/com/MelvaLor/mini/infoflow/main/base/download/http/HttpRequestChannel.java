/*
 * Request side of a connection: the method, headers and body are set here before getResponseCode
 * sends, and getUrl reports the target, which redirects can change.
 */
package com.MelvaLor.mini.infoflow.main.base.download.http;

import java.io.IOException;
import java.io.OutputStream;

public abstract interface HttpRequestChannel
        extends ConnectionCloseable
{
    public abstract void setHeader(String name, String value)
            throws IOException;

    public abstract OutputStream getOutputStream()
            throws IOException;

    public abstract String getRequestProperty(String name);

    public abstract void setRequestMethod(String method)
            throws IOException;

    public abstract String getUrl();
}
