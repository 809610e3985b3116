package com.MelvaLor.mini.infoflow.main.base.ad;

import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.model.ResultHolder;
import com.MelvaLor.mini.infoflow.d.i.response.ApiResult;

import org.json.JSONObject;

/**
 * Success drops the pending items; failure moves them back into the cache store for a later send.
 */
final class StorageListener implements InfoflowCallback {
    final AdUrlReporter owner;

    StorageListener(AdUrlReporter param) {
        super();
        this.owner = param;
    }

    @Override
    public final void onReportSent(ResultHolder<JSONObject> resultHolder) {
        String str = AdUrlReporter.TAG;
        this.owner.pendingItems.clear();
    }

    @Override
    public final void onReportSent(ApiResult apiResult) {
        this.owner.cache.articles.addAll(this.owner.pendingItems);
        this.owner.pendingItems.clear();
    }
}
