/*
 * Sends a "hometab" event for an article comment action, tagged with the entry source and channel
 * id. report only forwards to reportComment.
 */
package com.MelvaLor.mini.infoflow.main.base.ad;

import com.uc.base.wa.WaBodyBuilder;
import com.uc.base.wa.WaEntry;
import com.uc.common.util.text.StringUtils;

public final class CommentStat {
    public String entryFrom;

    public final void report(String comment, long channelId) {
        reportComment(comment, channelId);
    }

    public final void reportComment(String comment, long channelId) {
        // No event is sent until entryFrom holds a non-empty value.
        if (!StringUtils.isEmpty(this.entryFrom)) {
            WaEntry.statEvent("hometab", new WaBodyBuilder().put("ev_ct", "article").put("ev_ac", "comment").put("from", this.entryFrom).put("com_op", comment).put("ch_id", String.valueOf(channelId)).build(), new String[0]);
        }
    }
}
