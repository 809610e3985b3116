/*
 * Stand-in: part of the vendor ChannelSDK core (not served by any registry), written from its
 * callers in com.uc.channelsdk, called members only.
 */
package com.uc.channelsdk.base.business;

import java.util.HashMap;

public final class ProtocolField$ADClickRequest {
    public ProtocolField$AdInfo adInfo;
    public HashMap<String, String> clientInfo;
    public HashMap<String, String> baseInfo;
    public HashMap<String, String> runtimeInfo;
}
