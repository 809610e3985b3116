package com.MelvaLor.mini.infoflow.main.base.download.http;

/**
 * Outcome holder. statusCode stays -1, attempts 0 and message empty until filled in.
 */
public final class ConnectionResult
{
    public HttpConnection2 connection = null;
    public int statusCode = -1;
    public int attempts = 0;
    public String message = "";
}
