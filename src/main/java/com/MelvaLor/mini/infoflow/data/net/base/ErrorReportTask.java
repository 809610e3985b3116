/*
 * Runnable scheduled by AbstractRequest.notifyError. It calls release on the network config and
 * then hands the ApiResult to the owning request's callback.
 */
package com.MelvaLor.mini.infoflow.data.net.base;

import com.MelvaLor.mini.infoflow.d.i.response.ApiResult;
import com.MelvaLor.mini.infoflow.data.net.util.NetworkParamsHolder;

import java.net.URL;

final class ErrorReportTask  implements Runnable
{
    final ApiResult error;
    final AbstractRequest owner;

    ErrorReportTask(AbstractRequest abstractRequest, ApiResult apiResult)
    {
        this.owner = abstractRequest;
        this.error = apiResult;
    }

    @Override
    public final void run()
    {
        String host = null;
        String path = null;
        StringBuilder builder = new StringBuilder();
        // A missing or malformed url throws here and is caught, so the release and callback below
        // still run.
        try
        {
            URL url = new URL(this.owner.getUrl());
            host = url.getHost();
            path = url.getPath();
            builder.append("Host : ").append(host + path);
            builder.append('\r').append('\n');
        }
        catch (Throwable throwable)
        {
            com.google.a.a.a.a.a.a_2.a();
        }
        builder.append("Reason : ").append(this.error.toString());
        NetworkParamsHolder.getParams().getConfig().release();
        // notifyError only schedules this task when the owner's config is set.
        this.owner.config.onReportSent(this.error);
    }
}
