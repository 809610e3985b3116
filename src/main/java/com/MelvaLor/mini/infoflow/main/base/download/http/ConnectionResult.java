package com.MelvaLor.mini.infoflow.main.base.download.http;

/**
 * Outcome holder. responseCode stays -1, errorCode 0 and errorMessage empty until filled in.
 */
public final class ConnectionResult
{
    public HttpConnection2 connection = null;
    public int responseCode = -1;
    public int errorCode = 0;
    public String errorMessage = "";
}
