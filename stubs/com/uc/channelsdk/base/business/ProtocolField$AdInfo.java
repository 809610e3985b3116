/*
 * Stand-in: part of the vendor ChannelSDK core (not served by any registry), written from its
 * callers in com.uc.channelsdk, called members only.
 */
package com.uc.channelsdk.base.business;

public final class ProtocolField$AdInfo {
    public String adBid;
    public String adCh;
    public String adPosId;
    public String ucLink;
    public String targetPkgName;
    public String targetAppId;
    public String cid;
}
