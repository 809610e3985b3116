/*
 * Static entry points that wrap parameters or a feed request into one of three request types and
 * hand it to the shared RequestDispatcher, returning whatever submit returns. Params go through
 * InfoflowAdapter before the request is built, and the callback travels inside the request so the
 * result reaches it.
 */
package com.MelvaLor.mini.infoflow.config2;

import com.MelvaLor.mini.infoflow.card.request.FeedRequest;
import com.MelvaLor.mini.infoflow.data.model.InfoFlowItem;
import com.MelvaLor.mini.infoflow.data.net.InfoflowAdapter;
import com.MelvaLor.mini.infoflow.data.net.RequestDispatcher;
import com.MelvaLor.mini.infoflow.d.i.request.ChannelFeedRequest;
import com.MelvaLor.mini.infoflow.d.i.request.ChannelListRequest;
import com.MelvaLor.mini.infoflow.d.i.request.ClientEventRequest;

import java.util.List;

/**
 * 新闻请求的提交
 */
public final class InfoflowSender {
    public static boolean sendBatch(List<InfoFlowItem> logs, InfoflowParams params, InfoflowCallback callback) {
        // logs is assigned after construction, so the request holds the caller's list itself until
        // submit.
        ClientEventRequest request = new ClientEventRequest(callback, InfoflowAdapter.adapt(params));
        request.logs = logs;
        return RequestDispatcher.getInstance().submit(request);
    }

    public static boolean sendTask(InfoflowParams params, InfoflowCallback callback) {
        return RequestDispatcher.getInstance().submit(new ChannelListRequest(InfoflowAdapter.adapt(params), callback));
    }

    public static boolean sendReport(FeedRequest request, InfoflowCallback callback) {
        ChannelFeedRequest request2 = new ChannelFeedRequest(callback, request);
        request2.channelId = request.endTime;
        // The same FeedRequest serves as both channel and tag, and its endTime becomes channelId.
        request2.channel = request;
        request2.tag = request;
        return RequestDispatcher.getInstance().submit(request2);
    }
}
