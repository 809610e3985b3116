/*
 * Sends one Request2 over a loader from the configured factory and routes the loader's outcome
 * back into the request. execute validates the request and sends it. The executor is itself the
 * ResponseListener, so onSuccess and onError call the request's handlers and then finish, which
 * marks the request COMPLETE and removes it from RequestDispatcher's map. When a handler throws
 * RetryExhaustedException, the same request is sent again on a fresh loader; if that send cannot
 * start, the request is finished instead.
 */
package com.MelvaLor.mini.infoflow.data.net.base;

import android.text.TextUtils;
import android.util.Log;

import com.MelvaLor.mini.infoflow.d.i.response.ApiResult;
import com.MelvaLor.mini.infoflow.data.converter.FeatureSwitches;
import com.MelvaLor.mini.infoflow.data.net.RequestDispatcher;
import com.MelvaLor.mini.infoflow.data.net.util.NetworkParams;
import com.MelvaLor.mini.infoflow.data.net.util.NetworkParamsHolder;
import com.MelvaLor.mini.infoflow.data.net.util.RequestFactory;
import com.MelvaLor.mini.infoflow.data.net.util.ResponseListener;
import com.MelvaLor.mini.infoflow.network.api.ConnectionApi;
import com.MelvaLor.mini.infoflow.network.api.LoaderApi;

public final class RequestExecutor
        implements ResponseListener
{
    /**
     * Set true here, so every non-empty body is sent with Content-Encoding gzip,wsg.
     */
    private static boolean useWsgEncoding = true;
    private Request2 request;

    private RequestExecutor(Request2 request)
    {
        this.request = request;
        request.setState(RequestState.INIT);
    }

    public static boolean execute(Request2 request2)
    {
        if (!request2.isValid())
        {
            return false;
        }
        // Returns false for an invalid request or an empty full url, and true once the loader has
        // been executed.
        return new RequestExecutor(request2).sendRequest();
    }

    private boolean sendRequest()
    {
        NetworkParams params = NetworkParamsHolder.getParams();
        // The factory is created lazily and then kept on the shared params for later requests.
        if (params.loaderFactory == null)
        {
            params.loaderFactory = new RequestFactory(params);
        }
        LoaderApi loader = params.loaderFactory.createLoader(this);
        // Wifi gets a timeout of 10000; other connections get 15000.
        if (FeatureSwitches.isWifi())
        {
            loader.setTimeout(10000);
        }
        else
        {
            loader.setTimeout(15000);
        }
        String url = request.getFullUrl();
        // Returns before any connection is opened. From execute the state stays INIT; on a resend,
        // retryOrFinish then finishes the request.
        if (TextUtils.isEmpty(url))
        {
            Log.e("infoFlowNet", "I cannot build the aimed server url, plz make sure your params are valid!!!");
            return false;
        }
        ConnectionApi connection = loader.openConnection(url);
        connection.setMethod(request.getMethod());
        new StringBuilder("Request Method: ").append(request.getMethod());
        connection.setContentType("application/json");
        connection.setContentEncoding("gzip");
        byte[] body = request.getBody();
        if ((body != null) && (body.length > 0))
        {
            if (useWsgEncoding)
            {
                connection.setHeader("Content-Encoding", "gzip,wsg");
            }
            else
            {
                connection.setHeader("Content-Encoding", "gzip");
            }
            connection.writeBody(body);
            new StringBuilder("Request Body: ").append(new String(body));
        }
        loader.execute();
        // STARTED is set only after the loader runs, and RequestDispatcher checks it to refuse
        // resubmission.
        request.setState(RequestState.STARTED);
        return true;
    }

    /**
     * Resends the same request. If no connection could be opened, the request is finished so its
     * dispatcher entry is not left behind.
     */
    private void retryOrFinish()
    {
        boolean retrieving = sendRequest();
        if (!retrieving)
        {
            finish();
        }
    }

    private void finish()
    {
        request.setState(RequestState.COMPLETE);
        RequestDispatcher dispatcher = RequestDispatcher.getInstance();
        Request2 request2 = request;
        new StringBuilder("finish : ").append(request2);
        // Removal by hashCode frees the dispatcher slot, so an equal-hash request can be submitted
        // again.
        dispatcher.requests.remove(Integer.valueOf(request2.hashCode()));
    }

    @Override
    public final void onError(int error, String reason)
    {
        Log.e("infoFlowNet", "Http Error: errorId " + error + " errorMsg " + reason);
        try
        {
            Request2 request2 = request;
            ApiResult result = new ApiResult();
            result.code = error;
            result.message = reason;
            // Transport errors are always marked cancelled before the request's handleError sees
            // them.
            result.cancelled = true;
            request2.handleError(result);
            finish();
        }
        catch (RetryExhaustedException e)
        {
            retryOrFinish();
        }
    }

    @Override
    public final void onSuccess(byte[] data, int length)
    {
        try
        {
            request.handleResponse(data, length);
            finish();
        }
        catch (RetryExhaustedException e)
        {
            retryOrFinish();
        }
    }
}
