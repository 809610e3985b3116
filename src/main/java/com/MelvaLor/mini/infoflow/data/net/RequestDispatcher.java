/*
 * Admits network requests through a single dispatcher. It rate-limits submissions by a configured
 * interval in seconds, records each admitted request in requests under its hashCode, and schedules
 * a RequestCheckTask that runs it through RequestExecutor. RequestExecutor removes the entry when
 * the request finishes, which lets an equal-hash request be submitted again.
 */
package com.MelvaLor.mini.infoflow.data.net;

import com.uc.thread.TaskScheduler;
import com.MelvaLor.mini.infoflow.data.converter.TimeUtil;
import com.MelvaLor.mini.infoflow.data.net.base.Request2;
import com.MelvaLor.mini.infoflow.data.net.base.RequestState;
import com.MelvaLor.mini.infoflow.data.net.util.NetworkParamsHolder;

import java.util.concurrent.ConcurrentHashMap;

public final class RequestDispatcher
{
    private static RequestDispatcher instance = null;
    /**
     * Starts at 0, so with a seconds clock the first submit passes the interval check.
     */
    private long lastSubmitTime = 0L;
    public ConcurrentHashMap<Integer, Request2> requests = new ConcurrentHashMap();

    private RequestDispatcher()
    {
    }

    public static RequestDispatcher getInstance()
    {
        if (instance == null)
        {
            instance = new RequestDispatcher();
        }
        return instance;
    }

    /**
     * Example: with sendInterval 5 and the last admit at second 100, a submit at 103 is denied and
     * gets onDenied, while one at 105 proceeds. A request that is already STARTED, or whose
     * hashCode is already held, returns false without onDenied and without updating
     * lastSubmitTime.
     */
    public final boolean submit(Request2 request)
    {
        boolean submited = false;
        int sendInterval = NetworkParamsHolder.getParams().getConfig().getSendInterval();
        // Requests arriving faster than the configured interval are denied
        if ((sendInterval > 0) && (TimeUtil.currentTimeSeconds() - this.lastSubmitTime < sendInterval))
        {
            request.onDenied();
            new StringBuilder("submit deny : ").append(request);
            return false;
        }
        if ((request.getState() != RequestState.STARTED) && (requests.get(Integer.valueOf(request.hashCode())) == null))
        {
            submited = true;
            if (!requests.contains(request))
            {
                Integer id = Integer.valueOf(request.hashCode());
                requests.put(id, request);
            }
            this.lastSubmitTime = TimeUtil.currentTimeSeconds();
            // Sending happens later on TaskScheduler queue 3, so a true result only means the
            // request was queued.
            TaskScheduler.schedule(3, new RequestCheckTask(this, request));
        }
        new StringBuilder("submit : ").append(request);
        return submited;
    }
}
