/*
 * Stand-in: part of the vendor ChannelSDK core (not served by any registry), written from its
 * callers in com.uc.channelsdk, called members only.
 * Sends one statistic as JSON to <server>/v2/stats when statistics are on.
 */
package com.uc.channelsdk.base.business.stat;

import android.content.Context;

import com.uc.channelsdk.base.business.BaseRequestHandler;
import com.uc.channelsdk.base.business.RequestSender;

import org.json.JSONObject;

import java.util.HashMap;

public final class StatsConfig {
    public boolean enabled;
    Context context;
    String appKey;
    String serverUrl;
    private final RequestSender sender = new RequestSender(RequestSender.DEFAULT);

    public void send(final String category, final String event, final HashMap<String, String> params) {
        if (!enabled || context == null) {
            return;
        }
        sender.send(new BaseRequestHandler(context) {
            @Override
            public String getRequestUrl() {
                return serverUrl + "/v2/stats";
            }

            @Override
            public String getRequestBody() {
                JSONObject body = new JSONObject(params);
                try {
                    body.put("app_key", appKey).put("category", category).put("event", event);
                } catch (Exception e) {
                    // put only fails for non-finite numbers, which are not sent here.
                }
                return body.toString();
            }

            @Override
            public Object parseResponse(String response) {
                return response;
            }

            @Override
            public void onResponse(Object response, int errorCode) {
            }
        });
    }
}
