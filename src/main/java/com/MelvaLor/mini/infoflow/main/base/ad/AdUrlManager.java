package com.MelvaLor.mini.infoflow.main.base.ad;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.MelvaLor.mini.business.config.abtest.AbTestConfig;
import com.MelvaLor.mini.infoflow.article.AdContentInfo;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.FeedItemCard;
import com.MelvaLor.mini.infoflow.main.base.ad.model.AdUrlItem;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.uc.thread.TaskScheduler;
import com.ucweb.common.util.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracks ad cards seen in the feed and queues or retries their stat URLs, keeping failures in
 * UrlStorage.
 */
public final class AdUrlManager {
    int maxShowCount;
    int maxRetryCount;
    Map<String, Integer> keyCounts;
    public Runnable pendingTask;
    public ResultCallback storageCallback;
    UrlDispatcher dispatcher;
    UrlStorage storage;
    ResultCallback retryCallback;
    private boolean initialized;
    private List<CardKey> lastCards;
    private Runnable refreshTask;

    AdUrlManager(byte ignored) {
        this();
    }

    // Stores failed items; an item already stored under the same time stamp only gets its counter updated.
    static void mergeFailedItems(AdUrlManager param, List items) {
        if (items != null && !items.isEmpty()) {
            UrlStorage urlStorage = param.storage;
            for (AdUrlItem adUrlItem : (List<AdUrlItem>) items) {
                long j = adUrlItem.timeStamp;
                AdUrlItem existing = null;
                for (AdUrlItem stored : urlStorage.load()) {
                    if (stored.timeStamp == j) {
                        existing = stored;
                        break;
                    }
                }
                if (existing == null) {
                    urlStorage.load().add(adUrlItem);
                } else {
                    existing.counter = adUrlItem.counter;
                }
            }
            urlStorage.dirty = true;
        }
        // Save runs even for an empty list, but it does nothing unless storage is dirty.
        param.storage.save();
    }

    private AdUrlManager() {
        this.maxShowCount = 100;
        this.maxRetryCount = 20;
        this.initialized = false;
        this.keyCounts = new HashMap();
        this.lastCards = null;
        this.refreshTask = null;
        this.pendingTask = null;
        this.dispatcher = new UrlDispatcher();
        this.storage = new UrlStorage();
        this.retryCallback = new RetryCallback(this);
        this.storageCallback = new StorageFailureCallback(this);
    }

    /**
     * Reads config once; missing or non-positive values keep the defaults of 100 and 20.
     */
    public final void init() {
        if (!this.initialized) {
            int readConfigInt = AdUrlManager.readConfigInt("infoflow_single_ad_max_showcount");
            if (readConfigInt > 0) {
                this.maxShowCount = readConfigInt;
            }
            readConfigInt = AdUrlManager.readConfigInt("infoflow_ad_retry_count");
            if (readConfigInt > 0) {
                this.maxRetryCount = readConfigInt;
            }
            this.initialized = true;
        }
    }

    private static int readConfigInt(String str) {
        String value = AbTestConfig.getInstance().getValue(str);
        new StringBuilder().append(str).append(":").append(value);
        return NumberUtils.parseInt(value);
    }

    public static AdUrlItem newItem(CardKey cardKey, long j, int i) {
        AdUrlItem adUrlItem = new AdUrlItem();
        adUrlItem.url = cardKey.label;
        adUrlItem.timeStamp = j;
        adUrlItem.counter = 0;
        adUrlItem.type = i;
        adUrlItem.id = cardKey.key;
        adUrlItem.styleType = cardKey.position;
        adUrlItem.play = false;
        adUrlItem.autoPlay = false;
        return adUrlItem;
    }

    /**
     * Only cards absent from the previous scan are counted, 800 ms later; a null list resets the
     * previous set, so every card counts again next time.
     */
    final void updateCards(List<CardKey> list) {
        if (list == null) {
            this.lastCards = list;
        } else {
            List<CardKey> arrayList = new ArrayList();
            for (CardKey cardKey : list) {
                if (this.lastCards == null || !this.lastCards.contains(cardKey)) {
                    arrayList.add(cardKey);
                }
            }
            this.lastCards = list;
            if (arrayList.size() > 0) {
                this.pendingTask = new AdShowCountTask(this, arrayList);
                TaskScheduler.postDelayed(2, this.pendingTask, 800);
            }
        }
    }

    /**
     * Cancels any pending scan. A delayed scan waits 500 ms, which lets fast scrolling settle
     * before it runs.
     */
    public final void scanCards(ListView listView, boolean z) {
        if (this.refreshTask != null) {
            TaskScheduler.remove(this.refreshTask);
        }
        if (z) {
            this.refreshTask = new ListScanTask(this, listView);
            TaskScheduler.postDelayed(2, this.refreshTask, 500);
            return;
        }
        updateCards(AdUrlManager.collectVisibleCards(listView));
    }

    // The name that the channel code calls scanCards by.
    public final void collect(ListView listView, boolean z) {
        scanCards(listView, z);
    }

    // Collects the cards that are at least half visible in the list.
    static List<CardKey> collectVisibleCards(ListView listView) {
        List arrayList;
        if (listView != null) {
            arrayList = new ArrayList();
            for (int i = 0; i < listView.getChildCount(); i++) {
                View childAt = listView.getChildAt(i);
                if (childAt instanceof BaseCardView) {
                    Card infoFlowCardData = ((BaseCardView) childAt).getInfoFlowCardData();
                    if (infoFlowCardData instanceof FeedItemCard) {
                        if (((FeedItemCard) infoFlowCardData).isVideoType()) {
                            Rect rect = new Rect();
                            childAt.getGlobalVisibleRect(rect);
                            Rect rect2 = new Rect();
                            listView.getGlobalVisibleRect(rect2);
                            // Half visible means the middle line lies inside the list bounds; for
                            // a 400 px card, at least 200 px must show.
                            if (rect.top + (childAt.getHeight() / 2) <= rect2.bottom && rect.bottom - (childAt.getHeight() / 2) >= rect2.top) {
                                FeedItemCard feedItemCard = (FeedItemCard) infoFlowCardData;
                                AdContentInfo adContentInfo;
                                String str = feedItemCard.getData().showImpressionUrl;
                                if (feedItemCard instanceof Article) {
                                    adContentInfo = ((Article) feedItemCard).getData().videoInfo;
                                } else {
                                    adContentInfo = null;
                                }
                                if (!TextUtils.isEmpty(str) || adContentInfo != null) {
                                    CardKey cardKey = new CardKey((byte) 0);
                                    cardKey.label = str;
                                    cardKey.key = feedItemCard.getId();
                                    cardKey.extra = adContentInfo;
                                    cardKey.position = feedItemCard.getData().styleType;
                                    cardKey.sourceTag = feedItemCard.getSourceTag();
                                    arrayList.add(cardKey);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            arrayList = null;
        }
        return arrayList;
    }

    public final void dispatch(List<AdUrlItem> list, ResultCallback resultCallback) {
        this.dispatcher.dispatch(list, resultCallback);
    }
}
