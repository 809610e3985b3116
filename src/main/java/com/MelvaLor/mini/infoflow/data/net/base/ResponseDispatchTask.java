/*
 * Runnable that handleResponse schedules on TaskScheduler queue 2. It passes the ResultHolder,
 * carrying the JSON and the tag, to the owner's callback, which handleResponse has already checked
 * is set.
 */
package com.MelvaLor.mini.infoflow.data.net.base;

import com.MelvaLor.mini.infoflow.model.ResultHolder;

final class ResponseDispatchTask
        implements Runnable
{
    final ResultHolder response;
    final AbstractRequest owner;

    ResponseDispatchTask(AbstractRequest abstractRequest, ResultHolder responseHolder)
    {
        this.owner = abstractRequest;
        this.response = responseHolder;
    }

    @Override
    public final void run()
    {
        this.owner.config.onReportSent(this.response);
    }
}
