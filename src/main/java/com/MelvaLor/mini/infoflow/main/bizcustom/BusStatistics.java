/*
 * Reports a publish event through WaEntry under category self_bus. The static block registers that
 * category, with group cbusi, when the class loads, so the category exists before reportPublish
 * writes.
 */
package com.MelvaLor.mini.infoflow.main.bizcustom;

import com.uc.base.wa.WaBodyBuilder;
import com.uc.base.wa.WaEntry;
import com.uc.base.wa.config.WaCategoryConfig;

public final class BusStatistics {

    static {
        WaCategoryConfig categoryConfig = new WaCategoryConfig();
        categoryConfig.groupName = "cbusi";
        WaEntry.registerCategory("self_bus", categoryConfig);
    }

    /**
     * Writes the four arguments as given, next to the fixed ev_ct and ev_ac fields.
     */
    public static void reportPublish(String busId, String source, String publishResult, String failReason) {
        WaEntry.writeStat("self_bus", new WaBodyBuilder().put("ev_ct", "cmt").put("ev_ac", "publish").put("bus_id", busId).put("source", source).put("publish_result", publishResult).put("fail_reason", failReason).build(), new String[0]);
    }

}
