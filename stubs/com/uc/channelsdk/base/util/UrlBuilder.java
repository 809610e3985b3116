/*
 * Stand-in: part of the vendor ChannelSDK core (not served by any registry), written from its
 * callers in com.uc.channelsdk, called members only.
 */
package com.uc.channelsdk.base.util;

import com.uc.channelsdk.base.export.ChannelGlobalSetting;
import com.uc.channelsdk.base.export.SDKConfig;
import com.uc.common.util.text.StringUtils;

public final class UrlBuilder {
    /** The config's own server when it names one, else the global setting's. */
    public static String getServerUrl(SDKConfig config) {
        if (config != null && !StringUtils.isEmpty(config.getServerUrl())) {
            return config.getServerUrl();
        }
        return ChannelGlobalSetting.getInstance().getServerUrl();
    }
}
