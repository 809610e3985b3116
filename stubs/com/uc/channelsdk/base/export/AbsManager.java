/*
 * Stand-in: part of the vendor ChannelSDK core (not served by any registry), written from its
 * callers in com.uc.channelsdk, called members only.
 */
package com.uc.channelsdk.base.export;

import android.content.Context;

public abstract class AbsManager {
    protected final Context context;

    protected AbsManager(Context context) {
        this.context = context;
    }

    public abstract String getPackageInfo(String key);

    public abstract void updatePackageInfo(String key, String value);
}
