/*
 * Contract that RequestDispatcher and RequestExecutor drive. Either handler may throw
 * RetryExhaustedException to ask the executor to send the request again, and the executor tracks
 * progress through getState and setState.
 */
package com.MelvaLor.mini.infoflow.data.net.base;

import com.MelvaLor.mini.infoflow.d.i.response.ApiResult;

public interface Request2
{

    public abstract byte[] getBody();

    public abstract void handleError(ApiResult apiResult)
        throws RetryExhaustedException;

    public abstract void handleResponse(byte data[], int length)
        throws RetryExhaustedException;

    public abstract boolean isValid();

    public abstract void onDenied();

    public abstract String getUrl();

    public abstract String getMethod();

    public abstract String getFullUrl();

    public abstract RequestState getState();

    public abstract void setState(RequestState state);
}
