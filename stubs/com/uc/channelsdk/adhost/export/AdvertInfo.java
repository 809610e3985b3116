/*
 * Stand-in: part of the vendor ChannelSDK core (not served by any registry), written from its
 * callers in com.uc.channelsdk, called members only.
 */
package com.uc.channelsdk.adhost.export;

public final class AdvertInfo {
    private final String targetPkgName;
    public String UCLink;
    public String oldLink;
    public String marketLink;
    public boolean isAtLeastStartLaunchPage;
    public String adCh;
    public String adBid;
    public String adPosId;
    public String targetAppId;
    public String cid;

    public AdvertInfo(String targetPkgName) {
        this.targetPkgName = targetPkgName;
    }

    public String getTargetPkgName() {
        return targetPkgName;
    }
}
