/*
 * Counts how often each ad card key has been shown and turns each eligible key into timestamped
 * URL items. For each key it also reports an ad stat, then hands the whole batch to the owning
 * manager in a single dispatch. The owner's keyCounts map is shared state that is read and updated
 * here. owner.init() runs before the loop so the map and limits are set up before they are read.
 */
package com.MelvaLor.mini.infoflow.main.base.ad;

import com.MelvaLor.mini.infoflow.base.util.card.CardUtils;
import com.MelvaLor.mini.infoflow.article.IndustryInfo;
import com.MelvaLor.mini.infoflow.main.base.ad.model.AdUrlItem;
import com.uc.common.util.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

final class AdShowCountTask implements Runnable {
    final List items;
    final AdUrlManager owner;

    AdShowCountTask(AdUrlManager manager, List list) {
        this.owner = manager;
        this.items = list;
    }

    @Override
    public final void run() {
        this.owner.init();
        List<AdUrlItem> itemList = new ArrayList();
        long now = System.currentTimeMillis();
        for (CardKey cardKey : (List<CardKey>) this.items) {
            int sendCount = 0;
            // A key is skipped once its stored count exceeds owner.maxShowCount. With maxShowCount
            // 3, stored counts 0 to 3 pass and become 1 to 4, so a key is handled at most four
            // times.
            if (this.owner.keyCounts.containsKey(cardKey.key)) {
                sendCount = ((Integer) this.owner.keyCounts.get(cardKey.key)).intValue();
                if (sendCount > this.owner.maxShowCount) {
                    continue;
                }
            }
            if (!StringUtils.isEmpty(cardKey.label)) {
                // now is bumped before each item, so every item built in one run gets a distinct,
                // increasing timestamp.
                now += 1;
                itemList.add(AdUrlManager.newItem(cardKey, now, 0));
            }
            if (cardKey.extra != null) {
                for (String traceLabel : cardKey.extra.showAdUrls) {
                    if (!StringUtils.isEmpty(traceLabel)) {
                        long now2 = now + 1;
                        // The trace URL is written into cardKey.label, so the key object ends up
                        // holding the last non-empty trace URL.
                        cardKey.label = traceLabel;
                        itemList.add(AdUrlManager.newItem(cardKey, now2, 1));
                        now = now2;
                    }
                }
            }
            this.owner.keyCounts.put(cardKey.key, Integer.valueOf(1 + sendCount));
            String vid = "";
            String author = "";
            String url = "";
            // vid, author and url stay empty strings when the key has no industry data.
            if (!(cardKey.extra == null || cardKey.extra.industry == null)) {
                IndustryInfo data = cardKey.extra.industry;
                vid = data.industry1;
                author = data.industry2;
                url = data.adSource;
            }
            InfoflowStatistics.getInstance();
            InfoflowStatistics.reportAdStat(1, CardUtils.toStatValue(cardKey.sourceTag), cardKey.key, cardKey.position, vid, author, url);
            new StringBuilder("sendAdShow Count Runnable, mAdUrl:").append(cardKey);
        }
        this.owner.dispatch(itemList, this.owner.retryCallback);
    }
}
