/*
 * Selects a card id through CardCursor but reads its count and cards from the FeedCache channel
 * looked up by a string key. Releasing it also drops that key's entry from the page caches.
 */
package com.MelvaLor.mini.infoflow.card.cursor;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article2.ArticleBucket;
import com.MelvaLor.mini.infoflow.article2.FeedCache;

public final class TaggedCardCursor extends CardCursor {
    private String key;

    public TaggedCardCursor(long cardId, String key) {
        super(cardId);
        this.key = key;
    }

    @Override
    public final void release() {
        super.release();
        FeedCache feedCache = FeedCache.getInstance();
        String key = this.key;
        // TextUtils.isEmpty also covers null, so a cursor without a key only releases its card
        // hold.
        if (!TextUtils.isEmpty(key)) {
            feedCache.channels.pageCaches.articleSetsByKey.remove(key);
        }
    }

    @Override
    public final int getCount() {
        ArticleBucket channel = FeedCache.getInstance().getChannelByKey(key);
        // Returns -1, not 0, when the key finds no channel.
        return channel == null ? -1 : channel.size();
    }

    @Override
    public final Card getCard(int position) {
        Card card = FeedCache.getInstance().getChannelByKey(key).getArticle(position);
        if (card != null) {
            card.setTimestamp(-1L);
            card.setExtra(key);
        }
        return card;
    }
}
