/*
 * Handles responses to a new-data load for one channel. Both the success path and the error path
 * build a FlowState marked NEW that carries the channel id. The success path parses the JSON into
 * a CardInfo and passes it to FeedCache's related-result handler. The error path attaches the
 * state to the error and passes it to FeedCache's error handler. Either way the caller's listener
 * goes along with it.
 */
package com.MelvaLor.mini.infoflow.article2;

import com.MelvaLor.mini.infoflow.data.converter.FeedJsonParser;
import com.MelvaLor.mini.infoflow.article.CardInfo;
import com.MelvaLor.mini.infoflow.card.model.FlowState;
import com.MelvaLor.mini.infoflow.data.net.base.LoadType;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.d.i.response.ApiResult;
import com.MelvaLor.mini.infoflow.model.ResultHolder;

import org.json.JSONObject;

/**
 * 新数据响应处理器
 */
public final class NewChannelHandler implements InfoflowCallback {
    final FeedCache owner;
    final long channelId;
    final ArticleResultListener callback;

    public NewChannelHandler(FeedCache owner, long channelId,
                             ArticleResultListener callback) {
        this.owner = owner;
        this.channelId = channelId;
        this.callback = callback;
    }

    @Override
    public final void onReportSent(ResultHolder<JSONObject> result) {
        FlowState stats = new FlowState();
        // The channel id is stored in the state's timestamp field, not in a dedicated id field.
        stats.timestamp = this.channelId;
        stats.state = LoadType.NEW;
        CardInfo response = FeedJsonParser.parseFeedObject(result.data, true);
        FeedCache.handleRelatedResult(owner, response, stats, callback);
    }

    @Override
    public final void onReportSent(ApiResult result) {
        FlowState stats = new FlowState();
        stats.timestamp = this.channelId;
        stats.state = LoadType.NEW;
        // The state is attached as the error result's payload before the handoff, so the error
        // handler receives the channel id and load type with the failure.
        result.payload = stats;
        FeedCache.handleFeedError(result, callback);
    }
}
