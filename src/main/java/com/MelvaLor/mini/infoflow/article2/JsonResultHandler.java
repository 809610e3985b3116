/*
 * Turns a successful JSON response into a single Article, read from its nested "data" object, and
 * passes it to the listener; the error callback does nothing.
 */
package com.MelvaLor.mini.infoflow.article2;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.d.i.response.ApiResult;
import com.MelvaLor.mini.infoflow.model.ResultHolder;

import org.json.JSONObject;

/**
 * 原始JSON结果解析处理器
 */
public final class JsonResultHandler implements InfoflowCallback {
    final FeedCache owner;
    final boolean forceRefresh;
    final ItemListener listener;
    final long timestamp;

    public JsonResultHandler(FeedCache owner, ItemListener listener) {
        this.owner = owner;
        // This constructor always sets forceRefresh to false and timestamp to -1, so every article
        // it delivers is parsed as a non-update and stamped -1.
        this.forceRefresh = false;
        this.listener = listener;
        this.timestamp = -1L;
    }

    @Override
    public final void onReportSent(ResultHolder<JSONObject> result) {
        JSONObject data = result.data;
        boolean isUpdate = this.forceRefresh;
        // A null response body gives a null item; otherwise the nested "data" object is parsed
        // using the forceRefresh flag.
        Article item = data == null ? null : Article.fromJson(data.optJSONObject("data"), isUpdate);

        // The article is delivered only when it parsed, has a non-empty id and a listener exists;
        // otherwise the result is dropped.
        if (item != null && !TextUtils.isEmpty(item.getId()) && this.listener != null) {
            item.timestamp = this.timestamp;
            this.listener.onItemLoaded(item);
        }
    }

    /**
     * Errors are ignored, so the listener never hears about a failed load.
     */
    @Override
    public final void onReportSent(ApiResult result) {
    }
}
