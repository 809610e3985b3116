/*
 * Receives local data-load callbacks and merges the cards into the channel bucket keyed by the
 * request's endTime. The config path takes the card page from a parsed response. The detail path
 * takes a snapshot of cards: it clears the bucket, records selected ids and filters the cards by
 * type. Both paths insert the cards as LOCAL and merge them only when some remain. Each path ends
 * by calling handleLocalResult with the card count.
 */
package com.MelvaLor.mini.infoflow.article2;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.data.converter.CardTypeRouter;
import com.MelvaLor.mini.infoflow.dao.DataListener;
import com.MelvaLor.mini.infoflow.feed.model.FeedPage;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.CardInfo;
import com.MelvaLor.mini.infoflow.article.ArticleGroup;
import com.MelvaLor.mini.infoflow.article.FeedCard;
import com.MelvaLor.mini.infoflow.article.RecommendCard;
import com.MelvaLor.mini.infoflow.article.FeedItemCard;
import com.MelvaLor.mini.infoflow.article.UrlCard;
import com.MelvaLor.mini.infoflow.flow.json.ChannelConfigList;
import com.MelvaLor.mini.infoflow.card.request.FeedRequest;
import com.MelvaLor.mini.infoflow.data.net.base.LoadType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 数据加载任务
 * 作为DataListener接收数据加载回调
 */
public final class PageLoadTask extends DataListener {
    final FeedCache owner;
    final long startTime;
    final FeedRequest request;
    final boolean refresh;
    final ArticleResultListener callback;

    public PageLoadTask(FeedCache owner, FeedRequest request, long startTime,
                        boolean refresh, ArticleResultListener callback) {
        super();
        this.owner = owner;
        this.request = request;
        this.startTime = startTime;
        this.refresh = refresh;
        this.callback = callback;
    }

    @Override
    protected final void onConfigLoaded(CardInfo response, Map<String, Integer> extra) {
        // The count stays 0 when the response or its page is null, and the result handler is still
        // called with that 0.
        int count = 0;
        if (response != null) {
            FeedAssembler store = owner.channels;
            long endTime = request.endTime;
            FeedPage data = response.card;
            if (data != null) {
                ArticleBucket channel = store.getCacheById(endTime);
                // The bucket is looked up before building, and the same bucket receives the merge
                // below.
                List<Card> cards = store.buildFeedItems(channel, true, data, extra);
                FeedAssembler.insertCards(LoadType.LOCAL, cards);
                // The merge happens only for a non-empty list; for example, three built cards
                // merge and report a count of 3.
                if (cards.size() > 0) {
                    store.mergeCachedItems(endTime, channel, true, cards);
                    count = cards.size();
                }
            }
        }
        // This is called on every path, so the listener always gets a result, even when nothing
        // was loaded.
        FeedCache.handleLocalResult(owner, count, startTime, request, refresh, callback);
    }

    @Override
    protected final void onDetailLoaded(ChannelConfigList snapshot) {
        FeedAssembler store = owner.channels;
        long endTime = request.endTime;
        // snapshot is dereferenced directly, so it must not be null.
        List<Card> articles = snapshot.items;
        int count = 0;
        if (articles != null && articles.size() > 0) {
            ArticleBucket channel = store.getCacheById(endTime);
            List<Card> cards = new ArrayList<>();
            // The bucket is cleared before the loop, so ids recorded below and merged cards start
            // from an empty state.
            FeedAssembler.clearCache(channel);
            for (Card card : articles) {
                // 记录需要跟踪且尚未记录的卡片ID
                if (card.isSelected() && !channel.ignoredKeys.contains(card.getId())) {
                    channel.ignoreKey(card.getId());
                }
                // UrlCard, FeedCard, RecommendCard and ArticleGroup pass through unchanged; a card
                // of any other type is dropped.
                if (card instanceof UrlCard) {
                    cards.add(card);
                    continue;
                }
                if (card instanceof FeedCard) {
                    cards.add(card);
                    continue;
                }
                if (card instanceof FeedItemCard) {
                    // 原始卡片需经路由转换后再加入
                    boolean hasContent = !TextUtils.isEmpty(card.getTitle());
                    Card converted = CardTypeRouter.getInstance().route((FeedItemCard) card, hasContent);
                    if (converted != null) {
                        cards.add(converted);
                    }
                    continue;
                }
                if (card instanceof RecommendCard) {
                    cards.add(card);
                    continue;
                }
                if (card instanceof ArticleGroup) {
                    cards.add(card);
                }
            }
            FeedAssembler.insertCards(LoadType.LOCAL, cards);
            if (cards.size() > 0) {
                // The merge flag is false here, unlike the true used by the config path.
                store.mergeCachedItems(endTime, channel, false, cards);
                count = cards.size();
            }
        }
        FeedCache.handleLocalResult(owner, count, startTime, request, refresh, callback);
    }
}
