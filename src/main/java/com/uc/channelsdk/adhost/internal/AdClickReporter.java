package com.uc.channelsdk.adhost.internal;

import com.uc.channelsdk.adhost.export.AdvertInfo;

import java.util.HashMap;

/**
 * Statistics of ad clicks: the ad's fields, and a launch of its target app.
 */
public final class AdClickReporter {
    /**
     * Null fields are put in as null values, which HashMap accepts.
     */
    static HashMap<String, String> buildParams(AdvertInfo advertInfo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tgt_pkg", advertInfo.getTargetPkgName());
        params.put("ad_ch", advertInfo.adCh);
        params.put("ad_bid", advertInfo.adBid);
        params.put("ad_pos", advertInfo.adPosId);
        params.put("cid", advertInfo.cid);
        return params;
    }

    public static void reportClick(AdvertInfo advertInfo, int invokeType) {
        HashMap<String, String> params = buildParams(advertInfo);
        // invokeType goes in as its decimal text.
        params.put("ivk_tp", String.valueOf(invokeType));
        // Reported as event c_ad_lc through the holder's shared reporter.
        AdHostConfigHolder.getInstance().statsReporter.report("c_ad_lc", params);
    }
}
