/*
 * Builds the GET request for one channel's feed. Callers set channelId and channel after
 * construction. getAppParams, getUrl, isEqualTo and shouldRetry all read channel, so it must be
 * set before any of them runs. isValid always passes, but calling it also makes the shared network
 * parameters run prepare().
 */
package com.MelvaLor.mini.infoflow.d.i.request;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.card.request.FeedRequest;
import com.MelvaLor.mini.infoflow.data.net.InfoflowAdapter;
import com.MelvaLor.mini.infoflow.data.net.base.HttpRequest2;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.config2.InfoflowParams;
import com.MelvaLor.mini.infoflow.data.net.util.NetworkParamsHolder;

public final class ChannelFeedRequest extends HttpRequest2 {

    public ChannelFeedRequest(InfoflowCallback cb, InfoflowParams config) {
        super(cb, config);
    }

    public long channelId;
    public FeedRequest channel;

    @Override
    protected String getAppParams() {
        String app = "app=";
        String param = TextUtils.isEmpty(channel.extraParam)
                ? NetworkParamsHolder.getInstance().getParams().getApp() : channel.extraParam;
        return app + param;
    }

    @Override
    public String getUrl() {
        StringBuilder query = new StringBuilder(getVisitUrl());
        query.append("channel/")
                .append(channelId)
                .append("?")
                .append(getAppParams())
                .append("&uc_param_str=")
                .append(NetworkParamsHolder.getInstance().getParams().getUcParamStr());
        // The flag is written only when true, giving "&only_stg=true"; when it is false nothing is
        // added.
        if (channel.enabled) {
            query.append("&only_stg=").append(channel.enabled);
        }
        // The channel's own string parameters go last, after every fixed parameter.
        query.append(InfoflowAdapter.toQueryString(channel.getStringParams()));
        return query.toString();
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public boolean isValid() {
        // Called for its side effect on the shared params each time validity is checked; the check
        // itself never fails.
        NetworkParamsHolder.getInstance().getParams().prepare();
        return true;
    }

    @Override
    public boolean isEqualTo(Object t) {
        if (t instanceof ChannelFeedRequest) {
            ChannelFeedRequest r = (ChannelFeedRequest) t;
            // Duplicates are matched on channel id and the channel's mode, so the same channel
            // requested in two modes counts as two requests.
            return (this.channel.mode == r.channel.mode && this.channelId == r.channelId);
        }
        return false;
    }

    @Override
    protected final boolean shouldRetry() {
        // Requests from an auto-refresh are not retried.
        return !channel.autoRefresh;
    }
}
