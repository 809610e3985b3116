/*
 * Joins the request and response sides into the single type ApacheHttpConnection implements.
 */
package com.MelvaLor.mini.infoflow.main.base.download.http;

public abstract interface HttpConnection2
        extends HttpRequestChannel, HttpResponseChannel
{
}
