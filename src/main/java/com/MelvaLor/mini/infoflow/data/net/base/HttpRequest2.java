/*
 * Adds HTTP-specific behaviour to AbstractRequest: RequestParser parses responses, bodies become
 * JSONObjects, and the shared UrlPool moves on whenever a retry is requested. handleError and
 * handleResponse wrap the base versions. A RetryExhaustedException therefore advances the pool to
 * its next url before reaching RequestExecutor, and a call handled without a resend clears the
 * pool's useFallback flag.
 */
package com.MelvaLor.mini.infoflow.data.net.base;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.d.i.response.ApiResult;
import com.MelvaLor.mini.infoflow.d.i.response.Status;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.config2.InfoflowParams;
import com.MelvaLor.mini.infoflow.data.converter.RequestParser;
import com.MelvaLor.mini.infoflow.data.net.util.NetworkParams;
import com.MelvaLor.mini.infoflow.data.net.util.NetworkParamsHolder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpRequest2
        extends AbstractRequest
        implements Request2
{
    public HttpRequest2(InfoflowCallback callback)
    {
        this(callback, null);
    }

    public HttpRequest2(InfoflowCallback callback, InfoflowParams params)
    {
        // The params' extra becomes the request tag; null params give a null tag.
        super(callback, ((params != null) ? params.extra : null));
    }

    /**
     * Reads the url at the pool's current index. Slot 0 is always empty, so at index 0 the value
     * from the config's getUserAgent is returned instead.
     */
    public static String getVisitUrl()
    {
        UrlPool pool = UrlPool.getInstance();
        String url = pool.urls[pool.index].url;
        if (TextUtils.isEmpty(url))
        {
            url = NetworkParamsHolder.getParams().getConfig().getUserAgent();
        }
        new StringBuilder("getVisiteUrl : ").append(url).append(" pos : ").append(pool.index);
        return url;
    }

    protected String getAppParams()
    {
        NetworkParams params = NetworkParamsHolder.getParams();
        return "app=" + params.getConfig().getServerUrl();
    }

    @Override
    protected final Status parseResponse(String content)
    {
        return RequestParser.parseResponse(content);
    }

    @Override
    public final void handleError(ApiResult result)
            throws RetryExhaustedException
    {
        try
        {
            super.handleError(result);
            // Reached only when no resend was requested, so the pool leaves fallback mode.
            UrlPool.getInstance().useFallback = false;
        }
        catch (RetryExhaustedException e)
        {
            // Rotates the pool before rethrowing, so the index has already moved when
            // RequestExecutor resends.
            UrlPool.getInstance().next();
            throw e;
        }
    }

    @Override
    public final void handleResponse(byte[] data, int length)
            throws RetryExhaustedException
    {
        try
        {
            super.handleResponse(data, length);
            UrlPool.getInstance().useFallback = false;
        }
        catch (RetryExhaustedException e)
        {
            UrlPool.getInstance().next();
            throw e;
        }
    }

    @Override
    protected JSONObject parseJson(String content)
    {
        // Empty or invalid content yields an empty JSONObject rather than null.
        if(!TextUtils.isEmpty(content))
        {
            try
            {
                return new JSONObject(content);
            }
            catch(JSONException e)
            {
                com.google.a.a.a.a.a.a_2.a();
            }
        }
        return new JSONObject();
    }
}
