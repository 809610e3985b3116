/*
 * Turns a feed network callback into FeedResultListener calls that carry the channel id, name and
 * request time given at construction. A JSON response is parsed into articles; each non-null
 * article is marked FETCHED and stamped with the request time, and the list is passed on with code
 * 0. An empty or missing list reports code 1 with null, and the ApiResult overload reports code 2
 * with null. A null listener turns each path into a no-op apart from the parsing.
 */
package com.MelvaLor.mini.infoflow.main.config;

import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.data.converter.FeedJsonParser;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.d.i.response.ApiResult;
import com.MelvaLor.mini.infoflow.model.ResultHolder;

import org.json.JSONObject;

import java.util.ArrayList;

public final class FeedRequestCallback implements InfoflowCallback {
    final ConfigGuard callback;
    final String channelId;
    final String channelName;
    final FeedResultListener listener;
    final int resultCode;
    final long requestTime;

    public FeedRequestCallback(ConfigGuard configGuard, long requestTime, FeedResultListener feedResultListener, String channelId, String channelName) {
        this.callback = configGuard;
        this.requestTime = requestTime;
        this.listener = feedResultListener;
        this.channelId = channelId;
        this.channelName = channelName;
        this.resultCode = 0;
    }

    @Override
    public final void onReportSent(ResultHolder<JSONObject> resultHolder) {
        ArrayList<Article> arrayList = FeedJsonParser.parseArticleList(resultHolder.data).entries.items;
        if (arrayList == null || arrayList.isEmpty()) {
            if (this.listener != null) {
                this.listener.onFeedResult(this.channelId, this.channelName, this.requestTime, 1, null);
            }
            return;
        }
        for (Article article : arrayList) {
            if (article != null) {
                article.type = CardType.FETCHED;
                // Using the request time rather than arrival time gives every article in one batch
                // the same timestamp.
                article.timestamp = this.requestTime;
            }
        }
        if (this.listener != null) {
            this.listener.onFeedResult(this.channelId, this.channelName, this.requestTime, 0, arrayList);
        }
    }

    @Override
    public final void onReportSent(ApiResult apiResult) {
        if (this.listener != null) {
            this.listener.onFeedResult(this.channelId, this.channelName, this.requestTime, 2, null);
        }
    }
}
