/*
 * Adapts an InfoflowCallback report into the two-way LoadCallback. The ResultHolder overload
 * signals success and the ApiResult overload signals failure, and each does nothing when no
 * callback was given.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.d.i.response.ApiResult;
import com.MelvaLor.mini.infoflow.model.ResultHolder;

final class CallbackListener implements InfoflowCallback {
    final ChannelConfig config;
    final LoadCallback callback;

    CallbackListener(ChannelConfig config, LoadCallback callback2) {
        this.config = config;
        this.callback = callback2;
    }

    @Override
    public final void onReportSent(ResultHolder result) {
        if (this.callback != null) {
            this.callback.onSuccess();
        }
    }

    @Override
    public final void onReportSent(ApiResult result) {
        if (this.callback != null) {
            this.callback.onFailure();
        }
    }

}
