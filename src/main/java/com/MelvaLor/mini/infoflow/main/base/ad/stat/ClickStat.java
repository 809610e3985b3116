/*
 * Sends two "corepv" events in the "infoflow" category: a click with its position and type, and a
 * channel entry with the entry operation, APN and exit flag. Numbers are sent as strings, exit as
 * "1" or "0", and shortcut_creat is always "0".
 */
package com.MelvaLor.mini.infoflow.main.base.ad.stat;

import com.MelvaLor.mini.infoflow.base.system.SystemUtil;
import com.uc.base.wa.WaBodyBuilder;
import com.uc.base.wa.WaEntry;

public final class ClickStat {
    public static void reportClick(int position, int type) {
        WaEntry.statEvent("corepv", new WaBodyBuilder().put("ev_ct", "infoflow").put("ev_ac", "click").put("ck_po", String.valueOf(position)).put("ck_tp", String.valueOf(type)).build(), new String[0]);
    }

    public static void reportChannelEnter(int enterOp, boolean exit) {
        WaEntry.statEvent("corepv", new WaBodyBuilder().put("ev_ct", "infoflow").put("ev_ac", "channel_enter").put("enter_op", String.valueOf(enterOp)).put("apn", SystemUtil.getApn()).put("shortcut_creat", "0").put("exit", exit ? "1" : "0").build(), new String[0]);
    }
}
