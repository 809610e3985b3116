/*
 * Stand-in: part of the vendor ChannelSDK core (not served by any registry), written from its
 * callers in com.uc.channelsdk, called members only.
 */
package com.uc.channelsdk.base.business;

import android.content.Context;

public final class ChannelInfoHolder {
    private static final ChannelInfoHolder instance = new ChannelInfoHolder();
    public Context context;
    public String appKey;

    public static ChannelInfoHolder getInstance() {
        return instance;
    }
}
