/*
 * Handles the response to a feed request. Both paths first store in the caller-supplied FlowState
 * the time elapsed since startTime. A successful response is parsed and passed to FeedCache's
 * related-result handler. An error is passed to FeedCache's error handler with the state attached
 * as its payload.
 */
package com.MelvaLor.mini.infoflow.article2;

import com.MelvaLor.mini.infoflow.data.converter.FeedJsonParser;
import com.MelvaLor.mini.infoflow.article.CardInfo;
import com.MelvaLor.mini.infoflow.card.model.FlowState;
import com.MelvaLor.mini.infoflow.card.request.FeedRequest;
import com.MelvaLor.mini.infoflow.data.net.base.LoadType;
import com.MelvaLor.mini.infoflow.data.net.base.StateIds;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.d.i.response.ApiResult;
import com.MelvaLor.mini.infoflow.model.ResultHolder;

import org.json.JSONObject;

/**
 * 响应处理器
 */
final class ResponseHandler implements InfoflowCallback {
    final FeedCache owner;
    /**
     * The caller supplies this state, and it is changed here before it is handed on.
     */
    final FlowState stats;
    final long startTime;
    final ArticleResultListener callback;

    ResponseHandler(FeedCache owner, FlowState stats, long startTime,
                    ArticleResultListener callback) {
        this.owner = owner;
        this.stats = stats;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public final void onReportSent(ResultHolder<JSONObject> result) {
        // The elapsed time is stored in milliseconds; for example, a startTime of 1000 and a
        // current time of 1250 give an offset of 250.
        stats.offset = System.currentTimeMillis() - startTime;
        CardInfo response = FeedJsonParser.parseFeedObject(result.data, true);
        // The source type is checked only when the result's extra is a FeedRequest; otherwise the
        // state and card count are left as they are.
        if (result.extra instanceof FeedRequest) {
            // A MODE_ONE source marks the load as HISTORY. Any other source type instead sets the
            // parsed page's count to 1, which requires response.card to be non-null.
            if (((FeedRequest) result.extra).sourceType == StateIds.MODE_ONE) {
                stats.state = LoadType.HISTORY;
            } else {
                response.card.count = 1;
            }
        }
        FeedCache.handleRelatedResult(owner, response, stats, callback);
    }

    @Override
    public final void onReportSent(ApiResult result) {
        stats.offset = System.currentTimeMillis() - startTime;
        result.payload = stats;
        FeedCache.handleFeedError(result, callback);
    }
}
