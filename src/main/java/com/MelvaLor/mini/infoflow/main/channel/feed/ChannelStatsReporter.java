/*
 * Records the outcome of a report in one AppConfig flag: the ApiResult callback sets it to false,
 * the ResultHolder callback sets it to true, and neither reads anything from its result.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.d.i.response.ApiResult;
import com.MelvaLor.mini.infoflow.model.ResultHolder;
import com.MelvaLor.mini.config.AppConfig;

import org.json.JSONObject;

final class ChannelStatsReporter implements InfoflowCallback {
    final InfoFlowController owner;

    ChannelStatsReporter(InfoFlowController owner) {
        this.owner = owner;
    }

    @Override
    public final void onReportSent(ApiResult apiResult) {
        AppConfig.putBoolean("FECDBB2A9B901D4B769971F316B8F17F", false);
    }

    @Override
    public final void onReportSent(ResultHolder<JSONObject> resultHolder) {
        AppConfig.putBoolean("FECDBB2A9B901D4B769971F316B8F17F", true);
    }
}
