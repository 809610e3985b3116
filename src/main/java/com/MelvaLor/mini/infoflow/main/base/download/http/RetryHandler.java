/*
 * Decides whether the Apache client repeats a failed request, allowing at most one retry.
 */
package com.MelvaLor.mini.infoflow.main.base.download.http;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

final class RetryHandler
        implements HttpRequestRetryHandler
{
    public final boolean retryRequest(IOException exception, int executionCount, HttpContext context)
    {
        // executionCount is 1 after the first failure, so only that failure can lead to another
        // attempt.
        if (executionCount >= 2) {
            return false;
        }
        if ((exception instanceof NoHttpResponseException)) {
            return true;
        }
        if ((exception instanceof SSLHandshakeException)) {
            return false;
        }
        // Other errors are retried only for requests without an entity: a GET is retried, while a
        // POST, which encloses an entity, is not.
        return !(((HttpRequest)context.getAttribute("http.request")) instanceof HttpEntityEnclosingRequest);
    }
}
