/*
 * Collects article view items in cache.articles and uploads them in batches with the account id
 * attached. A view is timed between startTime and finishItem. The finished item is moved to the
 * end of the cache, and flush moves the cached items into pendingItems for sending. pendingItems
 * holds the batch being sent, and a new batch forms only while it is empty.
 */
package com.MelvaLor.mini.infoflow.main.base.ad;

import com.MelvaLor.mini.feature.account.AccountManager;
import com.MelvaLor.mini.infoflow.base.system.SystemUtil;
import com.MelvaLor.mini.infoflow.data.model.ArticleList;
import com.MelvaLor.mini.infoflow.data.model.InfoFlowItem;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.FeedItemCard;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.config2.InfoflowParams;
import com.MelvaLor.mini.infoflow.config2.InfoflowSender;
import com.uc.base.account.sdk.data.model.AccountInfo;
import com.uc.common.util.text.StringUtils;
import com.uc.encrypt.Crypto;
import com.uc.encrypt.CryptoKey;

import java.util.ArrayList;
import java.util.List;

public class AdUrlReporter {
    static final String TAG = AdUrlReporter.class.getSimpleName();
    public long startTime;
    public InfoFlowItem currentItem = null;
    List<InfoFlowItem> pendingItems = new ArrayList();
    public ArticleList cache = new ArticleList();

    // Lets the holder class create the single instance.
    AdUrlReporter(byte unused) {
        this();
    }

    private AdUrlReporter() {
    }

    public static AdUrlReporter getInstance() {
        return StatsHolder.instance;
    }

    /**
     * Returns null for a null card or a card with an empty id. The item type is 15 when result is
     * true, otherwise 1.
     */
    public static InfoFlowItem buildItem(Card card, boolean result) {
        if (card == null || StringUtils.isEmpty(card.getId())) {
            return null;
        }
        String url = card.getSubtitle();
        String name;
        String value;
        // With a title, item.id holds the card title and item.title holds the card id. Without
        // one, item.id holds the card id and item.title is "".
        if (!StringUtils.isEmpty(card.getTitle())) {
            name = card.getTitle();
            value = card.getId();
        } else {
            name = card.getId();
            value = "";
        }
        InfoFlowItem item = new InfoFlowItem();
        item.type = result ? 15 : 1;
        if (card instanceof FeedItemCard) {
            item.status = ((FeedItemCard)card).getData().status;
        }
        item.id = name;
        item.title = value;
        item.url = url;
        item.updateTime = card.getTimestamp();
        item.timestamp = System.currentTimeMillis();
        return item;
    }

    public final void finishItem() {
        // Nothing is finished unless a start time was recorded and an item is current.
        if (this.startTime <= 0 || this.currentItem == null) {
            return;
        }
        long delta = System.currentTimeMillis() - this.startTime;
        this.currentItem.sequence = delta;
        // Resetting startTime to -1 makes repeated calls return early until a new start time is
        // set.
        this.startTime = -1;
        // Removing before adding moves an entry equal to this item to the end instead of keeping
        // two copies.
        this.cache.articles.remove(this.currentItem);
        this.cache.articles.add(this.currentItem);
        this.currentItem = null;
        if (SystemUtil.isNetworkAvailable() || this.cache.articles.size() > 0) {
            flush();
        }
    }

    public final void flush() {
        // A new batch forms only when no earlier batch is pending. The cache is cleared after
        // copying, so items added while a batch is sent go into the next batch.
        if (this.pendingItems.size() <= 0 && this.cache.articles.size() > 0) {
            this.pendingItems.addAll(this.cache.articles);
            this.cache.articles.clear();
            if (this.pendingItems.size() > 0) {
                submitItems(this.pendingItems, new StorageListener(this));
            }
        }
    }

    public final void addItem(Card card) {
        InfoFlowItem item = buildItem(card, false);
        if (item == null) {
            return;
        }
        // Type 5 replaces the type 1 that buildItem set for a false result.
        item.type = 5;
        this.cache.articles.add(item);
    }

    public static void submitItems(List<InfoFlowItem> items, InfoflowCallback callback) {
        InfoflowParams params = new InfoflowParams();
        AccountManager.getInstance();
        AccountInfo appInfo = AccountManager.getAccountInfo();
        // Account parameters are added only when account info exists, and the account id is
        // encrypted with ACCOUNT_KEY before it is sent.
        if (appInfo != null) {
            params.putValue("acpf=", (Object) "uc");
            params.putValue("acid=", (Object) Crypto.encrypt(appInfo.accountId, CryptoKey.ACCOUNT_KEY));
        }
        InfoflowSender.sendBatch(items, params, callback);
    }
}
