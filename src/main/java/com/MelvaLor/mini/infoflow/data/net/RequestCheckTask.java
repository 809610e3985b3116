/*
 * Runnable that RequestDispatcher schedules for each admitted request. It hands the request to
 * RequestExecutor.execute and logs an error when that returns false, which happens for an invalid
 * request or an empty full url.
 */
package com.MelvaLor.mini.infoflow.data.net;

import android.util.Log;

import com.MelvaLor.mini.infoflow.data.net.base.Request2;
import com.MelvaLor.mini.infoflow.data.net.base.RequestExecutor;

final class RequestCheckTask  implements Runnable
{
    final RequestDispatcher queue;
    final Request2 request;

    RequestCheckTask(RequestDispatcher dispatcher, Request2 request2)
    {
        this.queue = dispatcher;
        this.request = request2;
    }

    @Override
    public final void run()
    {
        if (!RequestExecutor.execute(request))
        {
            Log.e("infoFlowNet", "request is not valid");
        }
    }
}
