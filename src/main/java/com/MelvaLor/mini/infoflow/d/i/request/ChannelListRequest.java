/*
 * Builds the GET request for the channel list from "channels?", the app parameters, the shared
 * uc_param_str and the string parameters of the config given at construction.
 */
package com.MelvaLor.mini.infoflow.d.i.request;

import com.MelvaLor.mini.infoflow.data.net.InfoflowAdapter;
import com.MelvaLor.mini.infoflow.data.net.base.HttpRequest2;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.config2.InfoflowParams;
import com.MelvaLor.mini.infoflow.data.net.util.NetworkParamsHolder;

public final class ChannelListRequest extends HttpRequest2 {
    /**
     * The same object that goes to the base constructor, kept here so that getUrl can read its
     * string parameters.
     */
    private InfoflowParams channelConfig;

    public ChannelListRequest(InfoflowParams channelConfig, InfoflowCallback cb) {
        super(cb, channelConfig);
        this.channelConfig = channelConfig;
    }


    @Override
    public boolean isEqualTo(Object t) {
        //此请求只有一个
        return t instanceof ChannelListRequest;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public String getUrl() {
        StringBuilder query = new StringBuilder(getVisitUrl());
        query.append("channels?")
                .append(getAppParams())
                .append("&uc_param_str=")
                .append(NetworkParamsHolder.getInstance().getParams().getUcParamStr())
                .append(InfoflowAdapter.toQueryString(channelConfig.getStringParams()));
        return query.toString();
    }

    @Override
    public String getMethod() {
        return "GET";
    }

}
