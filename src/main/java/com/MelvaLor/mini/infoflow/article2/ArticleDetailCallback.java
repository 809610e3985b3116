package com.MelvaLor.mini.infoflow.article2;

import com.MelvaLor.mini.infoflow.core.article.model.FlowState;
import com.MelvaLor.mini.infoflow.core.model.article.CardInfo;
import com.MelvaLor.mini.infoflow.core.net.callback.InfoflowCallback;
import com.MelvaLor.mini.infoflow.core.net.error.ApiResult;
import com.MelvaLor.mini.infoflow.core.net.response.ResultHolder;
import com.MelvaLor.mini.infoflow.core.util.FeedJsonParser;

import org.json.JSONObject;

final class ArticleDetailCallback
    implements InfoflowCallback
{

    final FeedCache controller;
    final FlowState request;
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
        // Elapsed time since the request started is written into offset on both success and
        // failure.
        flowstate.offset = System.currentTimeMillis() - startTime;
        CardInfo info = FeedJsonParser.parseFeedObject((JSONObject)resultholder.data, true);
        FeedCache.handleFeedResult(controller, info, flowstate, callback);
    }

    @Override
    public final void onReportSent(ApiResult apiresult)
    {
        FlowState flowstate = request;
        flowstate.offset = System.currentTimeMillis() - startTime;
        // The failure carries the state so the error handler can tell which load failed.
        apiresult.payload = flowstate;
        FeedCache.handleFeedError(apiresult, callback);
    }
}
