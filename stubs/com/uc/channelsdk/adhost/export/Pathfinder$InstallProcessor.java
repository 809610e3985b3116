/*
 * Stand-in: part of the vendor ChannelSDK core (not served by any registry), written from its
 * callers in com.uc.channelsdk, called members only.
 * The host's own way to get the target app installed, used instead of the market link.
 */
package com.uc.channelsdk.adhost.export;

public interface Pathfinder$InstallProcessor {
    boolean install(AdvertInfo advertInfo);
}
