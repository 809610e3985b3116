/*
 * Stand-in: part of the vendor ChannelSDK core (not served by any registry), written from its
 * callers in com.uc.channelsdk, called members only.
 */
package com.uc.channelsdk.base.export;

import java.util.HashMap;

public class SDKConfig {
    public String appKey;
    /** Empty: the server of ChannelGlobalSetting is used. */
    public String serverUrl;
    public boolean enableStat = true;
    /** Extra parameters sent with each request and statistic. */
    public HashMap<String, String> params = new HashMap<String, String>();

    public String getAppKey() {
        return appKey;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public boolean isEnableStat() {
        return enableStat;
    }
}
