/*
 * Holds a card's display fields unpacked from an event bundle. fromParams always builds the base
 * type, while subclasses override readFrom, call it first, and then read their own keys.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.citydata;

import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;

public class ChannelCardInfo {
    public Card cityData;
    public long timestamp;
    public int count;
    public String subtitle;
    public String title;
    public int type;

    /**
     * A null bundle gives null rather than an empty object, so callers must check the result.
     */
    public static ChannelCardInfo fromParams(PooledBundle params) {
        ChannelCardInfo channelCardInfo = null;
        if (params != null) {
            channelCardInfo = new ChannelCardInfo();
            channelCardInfo.readFrom(params);
        }
        return channelCardInfo;
    }

    public void readFrom(PooledBundle bundle) {
        this.cityData = (Card) bundle.get(EventKeys.CARD);
        // Missing numeric keys fall back to -1 and missing strings to empty, so -1 marks an absent
        // timestamp, count or type.
        this.timestamp = bundle.getOr(EventKeys.TIMESTAMP, Long.valueOf(-1L)).longValue();
        this.count = bundle.getOr(EventKeys.COUNT, Integer.valueOf(-1)).intValue();
        this.subtitle = bundle.getOr(EventKeys.SUBTITLE, "");
        this.title = bundle.getOr(EventKeys.TITLE, "");
        this.type = bundle.getOr(EventKeys.TYPE, Integer.valueOf(-1)).intValue();
    }
}
