/*
 * Stand-in: part of the vendor ChannelSDK core (not served by any registry), written from its
 * callers in com.uc.channelsdk, called members only.
 */
package com.uc.channelsdk.activation.core.store;

import android.content.Context;

public final class LinkStore {
    final Context context;

    public LinkStore(Context context) {
        this.context = context;
    }
}
