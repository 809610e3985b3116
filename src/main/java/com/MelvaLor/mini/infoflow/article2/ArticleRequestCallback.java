/*
 * Callback for a history feed request. Success parses the JSON into a FlowItem, tags it with the
 * request's channel id and page size, and passes it to FeedCache.handleHistoryResult. Failure
 * passes the error and the page size to FeedCache.handleHistoryError.
 */
package com.MelvaLor.mini.infoflow.article2;

import com.MelvaLor.mini.infoflow.card.request.FeedRequest;
import com.MelvaLor.mini.infoflow.flow.model.FlowItem;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.d.i.response.ApiResult;
import com.MelvaLor.mini.infoflow.model.ResultHolder;
import com.MelvaLor.mini.infoflow.data.converter.FeedJsonParser;

import org.json.JSONObject;

final class ArticleRequestCallback
    implements InfoflowCallback
{

    final FeedCache controller;
    final FeedRequest request;
    final ArticleResultListener callback;

    ArticleRequestCallback(FeedCache cache, FeedRequest request, ArticleResultListener callback)
    {
        this.controller = cache;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void onReportSent(ResultHolder<JSONObject> resultholder)
    {
        FlowItem flowitem = FeedJsonParser.parseSearchResult((JSONObject)resultholder.data);
        // opMark receives the channel id and version receives the page size; these fields carry
        // the request context to the handler.
        flowitem.opMark = request.channelId;
        flowitem.version = request.pageSize;
        FeedCache.handleHistoryResult(controller, flowitem, callback);
    }

    @Override
    public final void onReportSent(ApiResult apiresult)
    {
        FeedCache.handleHistoryError(apiresult, callback, request.pageSize);
    }
}
