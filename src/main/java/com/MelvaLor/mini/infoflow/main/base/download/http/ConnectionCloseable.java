/*
 * Declares disconnect, the single teardown call shared by request and response channels.
 */
package com.MelvaLor.mini.infoflow.main.base.download.http;

import java.io.IOException;

public abstract interface ConnectionCloseable
{
    public abstract void disconnect()
            throws IOException;
}
