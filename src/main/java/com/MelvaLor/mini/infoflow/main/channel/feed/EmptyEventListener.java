/*
 * Callback for the like request that VideoChannelPage sends. Both the success and failure
 * overloads ignore their argument, so the page is never told how the request ended.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.d.i.response.ApiResult;
import com.MelvaLor.mini.infoflow.model.ResultHolder;

final class EmptyEventListener implements InfoflowCallback {
    final VideoChannelPage page;

    EmptyEventListener(VideoChannelPage videoChannelPage) {
        this.page = videoChannelPage;
    }

    @Override
    public final void onReportSent(ResultHolder result) {}

    @Override
    public final void onReportSent(ApiResult result) {}

}
