/*
 * Receives the channel list response. A JSON result with data is posted as a ChannelLoadTask so
 * that parsing runs outside this callback. The ApiResult overload does nothing.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import org.json.JSONObject;

import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.d.i.response.ApiResult;
import com.MelvaLor.mini.infoflow.model.ResultHolder;
import com.MelvaLor.mini.infoflow.main.config.web.bridge.Bridge;
import com.uc.thread.TaskScheduler;

/** Callback for the channel list request; hands a non-empty response to a parsing task. */
final class ChannelResponseListener implements InfoflowCallback {
    final InfoFlowController owner;
    final Bridge callback;

    ChannelResponseListener(InfoFlowController controller, Bridge callback) {
        this.owner = controller;
        this.callback = callback;
    }

    @Override
    public final void onReportSent(ResultHolder<JSONObject> result) {
        if (result.data != null) {
            // A result with null data is dropped, and nothing is scheduled.
            TaskScheduler.post(1, new ChannelLoadTask(this, result));
        }
    }

    @Override
    public final void onReportSent(ApiResult result) {
    }
}
