/*
 * Receives a JavaScript result for a page URL. When the response is null or its handle field
 * equals "1", it posts a CommentRunnable holding this callback to scheduler queue 2.
 */
package com.MelvaLor.mini.feature.comment;

import android.text.TextUtils;

import com.MelvaLor.mini.feature.webclient.UrlLoader;
import com.uc.thread.TaskScheduler;
import com.uc.jssdk.JsResultListener;

import org.json.JSONObject;

public final class CommentJsCallback implements JsResultListener {

    final UrlLoader host;
    final String url;
    final Object extra;

    public CommentJsCallback(UrlLoader loader, String url) {
        host = loader;
        this.url = url;
        this.extra = null;
    }

    @Override
    public final void onJsCallback(JSONObject response) {
        new StringBuilder("CommentUtils onJsCallback ").append(response);
        // A missing handle defaults to "0", so only an explicit "1" or a null response posts the
        // task.
        if (response != null && TextUtils.equals(response.optString("handle", "0"), "1") || response == null) {
            TaskScheduler.postOn(2, new CommentRunnable(this));
        }
    }
}
