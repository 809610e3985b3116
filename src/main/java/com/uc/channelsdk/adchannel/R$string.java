/*
 * Integer resource ids for the ad client and ad host string resources.
 */
package com.uc.channelsdk.adchannel;

public final class R$string {
    public final static int adclient_res = 2131558453;
    public final static int adhost_res = 2131558455;
}
