/*
 * Exception carrying a numeric errorCode: the no-argument form uses 2, and the other takes a code
 * and a cause. getMessage names codes -1, 2 and 3.
 */
package com.MelvaLor.mini.infoflow.main.base.download.http;

public final class ConnectionException
        extends Exception
{
    public int errorCode = -1;

    public ConnectionException()
    {
        super("DownloadException");
        this.errorCode = 2;
    }

    public ConnectionException(int errorCode, Throwable cause)
    {
        super("HttpConnectionException", cause);
        this.errorCode = errorCode;
    }

    @Override
    public final String getMessage() {
        StringBuilder builder = new StringBuilder().append("HttpConnectionException : ");
        // Any other code yields only the prefix, and the text passed to super is never returned by
        // this override.
        if (this.errorCode == -1) {
            builder = builder.append("Unknown");
        } else if (this.errorCode == 2) {
            builder = builder.append("Create Connection Failed");
        } else if (this.errorCode == 3) {
            builder = builder.append("sync Cookies Failed");
        }
        return builder.toString();
    }
}
