/*
 * Converts cards to ChannelConfig records and back. Outgoing, each card writes itself into a new
 * config whose extras, settings and meta objects are then turned into JSON strings; incoming, the
 * config's numeric type picks a card class that reads itself from network or cache form. A card or
 * config that fails to convert is dropped instead of failing the whole list, so an output list can
 * be shorter than its input.
 */
package com.MelvaLor.mini.infoflow.card.json;

import com.MelvaLor.mini.infoflow.article.AuthorCard;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.ConstellationCard;
import com.MelvaLor.mini.infoflow.article.EnterCard;
import com.MelvaLor.mini.infoflow.article.MultiImageCard;
import com.MelvaLor.mini.infoflow.article.OtherNewsCard;
import com.MelvaLor.mini.infoflow.article.RankCard;
import com.MelvaLor.mini.infoflow.article.RecommendCard;
import com.MelvaLor.mini.infoflow.article.SportCard;
import com.MelvaLor.mini.infoflow.article.StockCard;
import com.MelvaLor.mini.infoflow.article.UrlCard;
import com.MelvaLor.mini.infoflow.article.WeMediaCard;
import com.MelvaLor.mini.infoflow.flow.json.ChannelConfig;

import java.util.ArrayList;
import java.util.List;

//InfoFlow形式的Card 与 ChannelConfig形式的相互转换
public final class CardConverter {
    public static List<ChannelConfig> convertToCards(long saveTime, List<Card> cards) {
        List<ChannelConfig> configs = new ArrayList<>();
        for (Card card : cards) {
            // These two card ids are never stored; a null card is not skipped here but fails
            // inside buildCard and is dropped there.
            boolean ignore = ((card != null && ("apps_exchange_new_card".equals(card.getId()) || "apps_exchange_active_card".equals(card.getId()))));
            if (ignore) continue;
            ChannelConfig config = buildCard(saveTime, card);
            if (config != null) {
                configs.add(config);
            }
        }
        return configs;
    }

    /**
     * fromRemote applies to every element, so one list is read wholly in network form or wholly in
     * cache form.
     */
    public static List<Card> convertFromCards(List<ChannelConfig> configs, boolean fromRemote) {
        List<Card> result = new ArrayList<>();
        for (ChannelConfig config : configs) {
            Card card = convertOne(config, fromRemote);
            if (card != null) {
                result.add(card);
            }
        }
        return result;
    }

    private static Card convertOne(ChannelConfig config, boolean fromRemote) {
        Card result = null;
        try {
            Card newCard = null;
            // Type numbers 1 to 12 each map to one card class; any other number leaves newCard
            // null, so that config vanishes from convertFromCards. A null config throws on
            // config.type and is caught below, with the same result.
            switch (config.type) {
                case 1:
                    newCard = new Article();
                    break;
                case 2:
                    newCard = new SportCard();
                    break;
                case 3:
                    newCard = new RecommendCard();
                    break;
                case 4:
                    newCard = new StockCard();
                    break;
                case 5:
                    newCard = new MultiImageCard();
                    break;
                case 6:
                    newCard = new EnterCard();
                    break;
                case 7:
                    newCard = new OtherNewsCard();
                    break;
                case 8:
                    newCard = new UrlCard();
                    break;
                case 9:
                    newCard = new WeMediaCard();
                    break;
                case 10:
                    newCard = new ConstellationCard();
                    break;
                case 11:
                    newCard = new AuthorCard();
                    break;
                case 12:
                    newCard = new RankCard();
                    break;
                default:
                    break;
            }
            if (newCard != null) {
                if (fromRemote) {
                    newCard.readFromNetwork(config);
                } else {
                    newCard.readFromCache(config);
                }
            }
            // result is set only after reading succeeds, so a card whose read throws comes back as
            // null rather than half filled.
            result = newCard;
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
        }
        return result;
    }

    private static ChannelConfig buildCard(long saveTime, Card card) {
        ChannelConfig config = null;
        try {
            config = new ChannelConfig();
            config.expireTime = saveTime;
            card.writeTo(config);
            // The JSON strings are taken after writeTo so they reflect what the card wrote into
            // extras, settings and meta.
            config.extrasJson = config.getExtras().toString();
            config.settingsJson = config.getSettings().toString();
            config.metaJson = config.getMeta().toString();
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
            // Any failure, a null card included, discards the partly filled config.
            config = null;
        }
        return config;
    }
}
