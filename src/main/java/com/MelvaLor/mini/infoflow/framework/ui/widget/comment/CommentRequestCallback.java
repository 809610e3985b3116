/*
 * Receives the outcome of one comment request, with the source id, name, URL, scene code, entry,
 * start time, listener and tag it was created with. A result with data becomes a CommentResponse
 * tagged with those values, and the listener gets status 1. An error result becomes an empty
 * response, and the listener gets status -1.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.comment;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.infoflow.card.model.CommentResponse;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.d.i.response.ApiResult;
import com.MelvaLor.mini.infoflow.model.ResultHolder;
import com.MelvaLor.mini.infoflow.main.base.ad.ReporterHolder;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.toast.ToastManager;

import org.json.JSONObject;

final class CommentRequestCallback
    implements InfoflowCallback
{

    CommentRequestCallback(CommentSender commentsender, String s, String s1, String s2, int i, HistoryEntry historyentry, long l, CommentCallback commentcallback, String s3)
    {
        owner = commentsender;
        sourceId = s;
        sourceName = s1;
        sourceUrl = s2;
        scene = i;
        item = historyentry;
        startTime = l;
        listener = commentcallback;
        tag = s3;
    }

    @Override
    public final void onReportSent(ResultHolder<JSONObject> resultholder)
    {
        // A result with null data is dropped entirely: no toast, no timing report and no listener
        // call.
        if (resultholder.data != null)
        {
            CommentResponse response = new CommentResponse(resultholder.data);
            response.title = sourceId;
            response.content = sourceName;
            response.avatar = sourceUrl;
            response.extraFlags = scene;
            // Scenes 2 and 3 store the response through CommentSender.saveCommentResult; any other
            // scene shows a toast and stores nothing.
            if (response.extraFlags == 3 || response.extraFlags == 2)
            {
                CommentSender.saveCommentResult(item, response, sourceUrl);
            } else
            {
                ToastManager.getInstance().show(ThemeDrawables.themeStringById(R.string.dq), 1);
            }
            // startTime is the value captured when the request was made, passed on for the
            // elapsed-time report.
            ReporterHolder.getInstance().report("4", startTime);
            if (listener != null)
            {
                listener.onResult(item, 1, response.title, tag, response);
            }
        }
    }

    @Override
    public final void onReportSent(ApiResult apiresult)
    {
        CommentResponse commentresponse = new CommentResponse();
        commentresponse.title = sourceId;
        commentresponse.extraFlags = scene;
        commentresponse.content = sourceName;
        // Only scene 123456 shows the error, as the themed string, a comma, then
        // apiresult.message; every other scene saves the empty response instead.
        if (scene == 123456)
        {
            ToastManager.getInstance().show((new StringBuilder()).append(ThemeDrawables.themeStringById(R.string.dp)).append(",").append(apiresult.message).toString(), 1);
        } else
        {
            CommentSender.saveCommentResult(item, commentresponse, sourceUrl);
        }
        if (listener != null)
        {
            listener.onResult(item, -1, commentresponse.title, tag, commentresponse);
        }
    }

    final CommentSender owner;
    final String sourceId;
    final String sourceName;
    final String sourceUrl;
    final int scene;
    final HistoryEntry item;
    final CommentCallback listener;
    final long startTime;
    final String tag;
}
