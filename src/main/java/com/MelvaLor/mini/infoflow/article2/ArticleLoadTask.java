/*
 * Runs once per-card counts arrive as a map and merges a parsed feed page into the channel's
 * ArticleBucket. The request timestamp is the bucket key throughout. The steps run in order: clear
 * the bucket if needed, build cards from the page and counts, insert them, merge them into the
 * cache, drop the ids the page names, and save them in config. Finally the cards are stamped with
 * the timestamp and a FlowRequest goes to the listener.
 */
package com.MelvaLor.mini.infoflow.article2;

import com.MelvaLor.mini.infoflow.card.model.FlowRequest;
import com.MelvaLor.mini.infoflow.card.model.FlowState;
import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.dao.DataListener;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.CardInfo;
import com.MelvaLor.mini.infoflow.feed.model.FeedPage;
import com.MelvaLor.mini.infoflow.data.net.base.LoadType;

import java.util.List;
import java.util.Map;

final class ArticleLoadTask extends DataListener
{

    final FeedCache controller;
    final CardInfo response;
    final FlowState request;
    final ArticleResultListener callback;

    ArticleLoadTask(FeedCache cache, CardInfo cardinfo, FlowState flowstate, ArticleResultListener articleresultlistener)
    {
        this.controller = cache;
        this.response = cardinfo;
        this.request = flowstate;
        this.callback = articleresultlistener;
    }

    @Override
    protected final void onCountLoaded(Map<String, Integer> map)
    {
        boolean enabled;
        int size;
        // A page count of exactly 1 clears the bucket before building. Any other value keeps its
        // contents. The same flag is reported as enabled in the result.
        if(1 == response.card.count)
        {
            enabled = true;
        } else
        {
            enabled = false;
        }
        long timestamp = request.timestamp;
        boolean isNew;
        // LoadType.NEW selects NEW handling for building, inserting and merging; any other state
        // is handled as HISTORY.
        if(request.state == LoadType.NEW)
        {
            isNew = true;
        } else
        {
            isNew = false;
        }
        FeedPage feedpage = response.card;
        FeedAssembler cache = controller.channels;
        ArticleBucket bucket = cache.getCacheById(timestamp);
        if(enabled)
        {
            // Clearing must come before buildFeedItems, so new items are built against an empty
            // bucket.
            FeedAssembler.clearCache(bucket);
        }
        List<Card> list = cache.buildFeedItems(bucket, isNew, feedpage, map);
        FeedAssembler.insertCards(isNew ? LoadType.NEW : LoadType.HISTORY, list);
        InfoFlowManager.getInstance().getConfig();
        cache.mergeCachedItems(timestamp, bucket, isNew, list);
        List<String> list1 = feedpage.names;
        // Ids listed in the page are removed after the merge, so merged items with those ids do
        // not stay in the bucket.
        if(list1 != null && list1.size() > 0)
        {
            FeedAssembler.removeItemsByIds(bucket, list1);
        }
        InfoFlowManager.getInstance().getConfig().saveItems(timestamp, list);
        // Stamping happens after saveItems, so the saved items get the timestamp only if the save
        // keeps references to these same cards.
        for(Card card : list)
        {
            card.setTimestamp(request.timestamp);
        }

        if(response.card != null)
        {
            size = response.card.totalCount();
        } else
        {
            size = 0;
        }
        // Only a NEW load with a positive total posts a load result. HISTORY loads and empty pages
        // skip it.
        if(request.state == LoadType.NEW && size > 0)
        {
            FeedCache.postLoadResult(timestamp, enabled, size, list, response.card.names);
        }
        if(callback != null)
        {
            FlowState flowstate = request;
            // The FlowRequest copies the request's fields but takes the computed size, and its
            // enabled flag is then replaced by the clear flag.
            FlowRequest flowrequest = FlowRequest.create(flowstate.state, size, flowstate.enabled, flowstate.index, flowstate.offset, flowstate.count);
            flowrequest.cards = list;
            flowrequest.enabled = enabled;
            callback.onResult(request.timestamp, flowrequest);
        }
    }
}
