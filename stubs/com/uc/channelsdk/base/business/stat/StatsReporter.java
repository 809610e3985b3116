/*
 * Stand-in: part of the vendor ChannelSDK core (not served by any registry), written from its
 * callers in com.uc.channelsdk, called members only.
 */
package com.uc.channelsdk.base.business.stat;

import android.content.Context;

import java.util.HashMap;

public final class StatsReporter {
    public final StatsConfig config = new StatsConfig();

    public void init(Context context, boolean enableStat, String appKey, String serverUrl) {
        config.context = context.getApplicationContext();
        config.enabled = enableStat;
        config.appKey = appKey;
        config.serverUrl = serverUrl;
    }

    public void report(String event, HashMap<String, String> params) {
        config.send("ch_sdk", event, params);
    }
}
