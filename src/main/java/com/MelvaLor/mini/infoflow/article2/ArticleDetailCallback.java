/*
 * Network callback for one related-content request. Both outcomes first write the elapsed
 * milliseconds into the caller's FlowState. Success parses the JSON into a CardInfo and passes it
 * to FeedCache.handleRelatedResult. Failure attaches the state to the error and passes it to
 * FeedCache.handleFeedError.
 */
package com.MelvaLor.mini.infoflow.article2;

import com.MelvaLor.mini.infoflow.card.model.FlowState;
import com.MelvaLor.mini.infoflow.article.CardInfo;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.d.i.response.ApiResult;
import com.MelvaLor.mini.infoflow.model.ResultHolder;
import com.MelvaLor.mini.infoflow.data.converter.FeedJsonParser;

import org.json.JSONObject;

final class ArticleDetailCallback
    implements InfoflowCallback
{

    final FeedCache controller;
    final FlowState request;
    /**
     * Wall-clock millis captured when the request began; offset in both paths is measured from it.
     */
    final long startTime;
    final ArticleResultListener callback;

    ArticleDetailCallback(FeedCache cache, FlowState flowstate, long l, ArticleResultListener articleresultlistener)
    {
        this.controller = cache;
        this.request = flowstate;
        this.startTime = l;
        this.callback = articleresultlistener;
    }

    @Override
    public final void onReportSent(ResultHolder<JSONObject> resultholder)
    {
        FlowState flowstate = request;
        // This changes the shared FlowState in place, so whoever else holds it sees the new
        // offset.
        flowstate.offset = System.currentTimeMillis() - startTime;
        CardInfo info = FeedJsonParser.parseFeedObject((JSONObject)resultholder.data, true);
        FeedCache.handleRelatedResult(controller, info, flowstate, callback);
    }

    @Override
    public final void onReportSent(ApiResult apiresult)
    {
        FlowState flowstate = request;
        flowstate.offset = System.currentTimeMillis() - startTime;
        // Setting payload is how handleFeedError receives the request state along with the error.
        apiresult.payload = flowstate;
        FeedCache.handleFeedError(apiresult, callback);
    }
}
