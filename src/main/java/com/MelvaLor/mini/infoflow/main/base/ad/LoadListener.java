package com.MelvaLor.mini.infoflow.main.base.ad;

import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.model.ResultHolder;
import com.MelvaLor.mini.infoflow.d.i.response.ApiResult;
import com.MelvaLor.mini.infoflow.main.base.ad.model.AdUrlItem;

/**
 * Reports one item's submit outcome to its queue: ResultHolder means success and ApiResult means
 * failure.
 */
final class LoadListener implements InfoflowCallback {
    final UrlSubmitQueue dispatcher;
    final AdUrlItem item;

    LoadListener(UrlSubmitQueue dispatcher, AdUrlItem item) {
        this.dispatcher = dispatcher;
        this.item = item;
    }

    @Override
    public final void onReportSent(ResultHolder resultHolder) {
        UrlSubmitQueue.handleResponse(this.dispatcher, this.item, true);
    }

    @Override
    public final void onReportSent(ApiResult apiResult) {
        UrlSubmitQueue.handleResponse(this.dispatcher, this.item, false);
    }
}
