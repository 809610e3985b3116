/*
 * Reacts to a constellation pick on a card: a non-empty name that differs from the card's current
 * one is written onto the card and announced to the proxy's listener as entry 235, carrying the
 * card and its channel id.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import com.MelvaLor.mini.infoflow.article.ConstellationCard;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.widget.citydata.ChannelCardInfo;
import com.MelvaLor.mini.infoflow.main.channel.widget.constellation.OnConstellationSelectedListener;
import com.uc.common.util.text.StringUtils;

final class ChannelNameChangeListener implements OnConstellationSelectedListener {
    final InfoFlowProxy proxy;
    final ConstellationCard card;
    final ChannelCardInfo cardInfo;

    ChannelNameChangeListener(InfoFlowProxy proxy, ConstellationCard card, ChannelCardInfo cardInfo) {
        this.proxy = proxy;
        this.card = card;
        this.cardInfo = cardInfo;
    }

    @Override
    public final void onSelected(String newName) {
        // Empty or unchanged names are ignored, so picking the name the card already has sends
        // nothing.
        if (!StringUtils.isEmpty(newName) && !StringUtils.isEqual(card.getName(), newName)) {
            card.setName(newName);
            PooledBundle params = PooledBundle.obtain().put(EventKeys.CARD, card);
            // The card info's timestamp is the card's channel id: it comes in under TIMESTAMP,
            // which is CHANNEL_ID.
            params.put(EventKeys.CHANNEL_ID, Long.valueOf(cardInfo.timestamp));
            proxy.listener.onEntry(235, params, null);
            params.recycle();
        }
    }
}
