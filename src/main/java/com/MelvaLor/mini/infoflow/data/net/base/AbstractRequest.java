/*
 * Base class for requests that turns raw response bytes or transport errors into callbacks on an
 * InfoflowCallback. RequestExecutor calls handleResponse or handleError. A successful status is
 * parsed to JSON and delivered through ResponseDispatchTask, while failures go through notifyError
 * and ErrorReportTask; both tasks are scheduled on TaskScheduler queue 2. A
 * RetryExhaustedException thrown out of either handler tells the executor to send the request
 * again, and the per-request RetryPolicy allows this once.
 */
package com.MelvaLor.mini.infoflow.data.net.base;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.d.i.response.ApiResult;
import com.MelvaLor.mini.infoflow.d.i.response.Status;
import com.MelvaLor.mini.infoflow.data.converter.FeatureSwitches;
import com.uc.thread.TaskScheduler;
import com.MelvaLor.mini.infoflow.model.ResultHolder;

import org.json.JSONObject;

public abstract class AbstractRequest
        implements Request2
{
    /**
     * Returned by getTag and attached to the callbacks: as ResultHolder.extra on success and as
     * ApiResult.payload on error or denial.
     */
    public Object tag;
    private RetryPolicy retryPolicy;
    private RequestState state;
    /**
     * When null, every callback path is skipped, including JSON parsing of a successful response.
     */
    InfoflowCallback config;

    public AbstractRequest(InfoflowCallback callback, Object obj)
    {
        this.tag = obj;
        this.state = RequestState.INIT;
        this.config = callback;
        this.retryPolicy = new RetryPolicy();
    }

    protected abstract Status parseResponse(String content);

    protected abstract boolean isEqualTo(Object obj);

    protected abstract JSONObject parseJson(String content);

    @Override
    public void handleError(ApiResult result)
            throws RetryExhaustedException
    {
        // On the first retry with a network connection, handleRetry throws and notifyError is
        // skipped so the executor can resend. On later attempts, or when offline, the error is
        // reported.
        if (shouldRetry())
        {
            if (FeatureSwitches.isNetworkConnected())
            {
                this.retryPolicy.handleRetry();
            }
        }
        notifyError(result);
    }

    @Override
    public void handleResponse(byte[] data, int length)
            throws RetryExhaustedException
    {
        String content = "";
        // Null or empty data leaves content empty. Otherwise length bytes are decoded with the
        // platform default charset.
        if ((data != null) && (data.length != 0))
        {
            try
            {
                content = new String(data, 0, length);
            }
            catch (OutOfMemoryError e)
            {
                com.google.a.a.a.a.a.a_2.a();
                // Returns without throwing, so the executor treats the request as finished.
                notifyError(ApiResult.of(-1003, "outOfMemory"));
                return;
            }
        }
        Status status = parseResponse(content);
        // An unparsable response first triggers the single resend. On the later attempt it falls
        // back to a Status built from the raw content.
        if (status == null)
        {
            if (shouldRetry())
            {
                this.retryPolicy.handleRetry();
            }
            status = new Status(content);
        }
        if (status.code == 0)
        {
            if (this.config != null)
            {
                JSONObject json = parseJson(content);
                ResultHolder<JSONObject>  resultHolder = new ResultHolder();
                resultHolder.data = json;
                resultHolder.extra = this.tag;
                TaskScheduler.schedule(2, new ResponseDispatchTask(this, resultHolder));
            }
        }
        else
        {
            notifyError(ApiResult.of(status.code, status.message));
        }
    }

    protected boolean shouldRetry()
    {
        return true;
    }

    private void notifyError(ApiResult result)
    {
        if (this.config != null)
        {
            result.payload = getTag();
            TaskScheduler.schedule(2, new ErrorReportTask(this, result));
        }
    }

    /**
     * Reports denial with code -1002 synchronously on the caller's thread, unlike the scheduled
     * error path.
     */
    public final void onDenied()
    {
        if (this.config != null)
        {
            ApiResult result = ApiResult.of(-1002, "");
            result.payload = getTag();
            this.config.onReportSent(result);
        }
    }

    public byte[] getBody()
    {
        return null;
    }

    protected Object getTag()
    {
        return this.tag;
    }

    @Override
    public final RequestState getState()
    {
        return this.state;
    }

    @Override
    public final void setState(RequestState state)
    {
        this.state = state;
    }

    @Override
    public final String getFullUrl()
    {
        String url = getUrl();
        // Only urls that carry uc_param_str= are passed through the config's getCachedValue, after
        // which spaces become %20, so a result of a b turns into a%20b.
        if ((!TextUtils.isEmpty(url)) && (url.contains("uc_param_str=")))
        {
            InfoFlowManager manager = InfoFlowManager.getInstance();
            url = manager.getConfig().getCachedValue(url).replace(" ", "%20");
        }
        return url;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName()).append(" state:").append(this.state);
        return sb.toString();
    }

    /**
     * Identity short-circuits; otherwise subclasses decide through isEqualTo.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        return isEqualTo(o);
    }
}
