/*
 * Callback for a constellation card request. On success it acts only for a preload with a real
 * channel. In that case it parses the response into a ConstellationCard, inserts it through
 * FeedCache and signals the listener's start. It then posts the card to the DaoManager handler
 * with message code 22. On failure it only signals the listener's end.
 */
package com.MelvaLor.mini.infoflow.article2;

import android.os.Message;

import com.MelvaLor.mini.infoflow.dao.DaoManager;
import com.MelvaLor.mini.infoflow.dao.HandlerMessage;
import com.MelvaLor.mini.infoflow.article.ConstellationCard;
import com.MelvaLor.mini.infoflow.config2.InfoflowCallback;
import com.MelvaLor.mini.infoflow.d.i.response.ApiResult;
import com.MelvaLor.mini.infoflow.model.ResultHolder;

import org.json.JSONObject;

final class ArticleFeedCallback
    implements InfoflowCallback
{

    final FeedCache controller;
    final boolean preload;
    /**
     * A value of -1 blocks the success path entirely.
     */
    final long channelId;
    final ConstellationCard article;
    final SyncListener listener;

    ArticleFeedCallback(FeedCache feedcache, boolean flag, long l, ConstellationCard constellationcard, SyncListener synclistener)
    {
        controller = feedcache;
        preload = flag;
        channelId = l;
        article = constellationcard;
        listener = synclistener;
    }

    @Override
    public final void onReportSent(ResultHolder<JSONObject> resultholder)
    {
        // All four conditions must hold. Otherwise a successful response is dropped and the
        // listener hears nothing.
        if(preload && resultholder != null && ((JSONObject)resultholder.data) != null && -1L != channelId)
        {
            // The card held by this callback is passed along with the JSON to build the parsed
            // card.
            ConstellationCard constellationcard = ConstellationCard.parse((JSONObject)resultholder.data, article);
            FeedCache.insertConstellationCard(controller, constellationcard, channelId);
            if(listener != null)
            {
                listener.onStart();
            }
            DaoManager daomanager = DaoManager.getInstance();
            Message message = Message.obtain();
            message.what = 22;
            HandlerMessage handlermessage = new HandlerMessage();
            handlermessage.payload = constellationcard;
            // The channel id travels in the message payload's timestamp field.
            handlermessage.timestamp = channelId;
            message.obj = handlermessage;
            // Posting through the handler runs the follow-up work on that handler's thread, not in
            // this callback.
            daomanager.handler.sendMessage(message);
        }
    }

    @Override
    public final void onReportSent(ApiResult apiresult)
    {
        if(listener != null)
        {
            listener.onEnd();
        }
    }
}
