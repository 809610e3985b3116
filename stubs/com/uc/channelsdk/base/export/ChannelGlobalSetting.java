/*
 * Stand-in: part of the vendor ChannelSDK core (not served by any registry), written from its
 * callers in com.uc.channelsdk, called members only.
 * serverUrl is the client's server setting: the start harness and the tests point it at
 * localhost.ChannelSdkServer.
 */
package com.uc.channelsdk.base.export;

public final class ChannelGlobalSetting {
    private static final ChannelGlobalSetting instance = new ChannelGlobalSetting();
    public String serverUrl = "";

    public static ChannelGlobalSetting getInstance() {
        return instance;
    }

    public String getServerUrl() {
        return serverUrl;
    }
}
