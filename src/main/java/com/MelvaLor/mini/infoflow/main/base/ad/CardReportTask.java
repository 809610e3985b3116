package com.MelvaLor.mini.infoflow.main.base.ad;

import com.MelvaLor.mini.infoflow.base.system.SystemUtil;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.main.business.media.FeatureSwitch;

import com.uc.base.wa.WaBodyBuilder;
import com.uc.base.wa.WaEntry;

import java.util.List;

/**
 * Commits one "loadcard" stat event for each non-null card in the list.
 */
public final class CardReportTask implements Runnable {
    final List cards;
    final InfoflowStatistics owner;
    final long channelId;

    public CardReportTask(InfoflowStatistics param, List cards, long channelId) {
        super();
        this.owner = param;
        this.cards = cards;
        this.channelId = channelId;
    }

    @Override
    public final void run() {
        if (this.cards != null && this.cards.size() != 0) {
            for (Card card : (List<Card>) this.cards) {
                if (card != null) {
                    long targetChannelId = InfoflowStatistics.getChannelId(card);
                    int cardType = InfoflowStatistics.getCardType(card);
                    int clickOp = InfoflowStatistics.getCardOpenType(card);
                    int cardStyle = InfoflowStatistics.getCardStyle(card, cardType);
                    WaBodyBuilder event = new WaBodyBuilder().put("ev_ct", "home_ck").put("ev_ac", "loadcard")
                            .put("ch_id", String.valueOf(this.channelId))
                            .put("style_type", String.valueOf(cardType)).put("ck_op", String.valueOf(clickOp))
                            .put("card_attr", String.valueOf(cardStyle))
                            .put("apn", String.valueOf(SystemUtil.getApnType())).build();
                    // The target channel is added only when it is positive.
                    if (targetChannelId > 0) {
                        event.put("target_ch_id", String.valueOf(targetChannelId));
                    }
                    // For media cards, the count of the first sub-item is attached only when the
                    // switch is on.
                    if (FeatureSwitch.isEnabled() && (card.getType() == CardType.MEDIA || card.getType() == CardType.MEDIA_SPECIAL) && (card instanceof Article)) {
                        Article article = (Article) card;
                        if (article != null && article.getData().subItems != null && article.getData().subItems.size() > 0) {
                            event.put("ck_num", String.valueOf(article.getData().subItems.get(0).count));
                        }
                    }
                    WaEntry.commit("infoflow", event, new String[0]);
                }
            }
        }
    }
}
