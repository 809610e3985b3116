/*
 * Stand-in: part of the vendor ChannelSDK core (not served by any registry), written from its
 * callers in com.uc.channelsdk, called members only.
 */
package com.uc.channelsdk.base.business;

import com.uc.channelsdk.base.export.SDKConfig;

import java.util.HashMap;

public class ConfigHolder<T extends SDKConfig> {
    public T config;
    private final HashMap<String, String> packageInfo = new HashMap<String, String>();

    /** The config's extra parameters; null before a config is set. */
    public HashMap<String, String> getParams() {
        return config == null ? null : config.params;
    }

    public String getPackageInfo(String key) {
        return packageInfo.get(key);
    }

    public void updatePackageInfo(String key, String value) {
        packageInfo.put(key, value);
    }

    public HashMap<String, String> getPackageInfos() {
        return packageInfo;
    }
}
