/*
 * Walks a MediaItem's episodes list one entry at a time, sending an HTTP GET for each through a
 * NetClient whose listener is a VpsRequestCallback bound to this task. The callback fills in each
 * episode's response and advances index before calling dispatchNext again, so requests go out one
 * after another, never in parallel. When index passes the end, the request is marked PENDING, its
 * status count is raised by one, and it is enqueued on PlaylistQueue with the listener.
 */
package com.MelvaLor.mini.infoflow.main.business.vps;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.MediaItem;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.PlaylistQueue;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.RequestState;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.VideoInfoCallback;
import com.MelvaLor.mini.infoflow.main.business.vps.model.ItemDetail;
import com.MelvaLor.mini.infoflow.main.business.vps.model.KeyValue;
import com.uc.base.net.NetClient;
import com.uc.base.net.NetListener;
import com.uc.base.net.NetRequest;
import com.uc.common.util.text.StringUtils;

import java.util.ArrayList;

/**
 * Description : 视频请求转发任务
 */
public final class VpsRequestTask {
    /**
     * 转发执行进度
     */
    int index;

    /**
     * 当前请求
     */
    MediaItem request;

    /**
     *网络请求回调
     */
    private NetListener callback;

    /**
     * Handed to PlaylistQueue together with the request once every episode has been handled.
     */
    private VideoInfoCallback listener;

    /**
     * One callback instance is created here and shared by every NetClient this task creates.
     */
    public VpsRequestTask(MediaItem request, VideoInfoCallback listener) {
        this.request = request;
        this.index = 0;
        this.listener = listener;
        callback = new VpsRequestCallback(this);
    }

    final void dispatchNext() {
        ArrayList<ItemDetail> details = (ArrayList) request.episodes;
        if (this.index >= details.size()) {
            // 已经完成解析任务
            request.state = RequestState.PENDING;
            // status counts finished passes; VpsResponseHandler compares it with reparse_maxcount
            // to decide whether another reparse is allowed.
            request.status++;
            PlaylistQueue.getInstance().enqueue(request, listener);
        } else {
            // 尝试下一个解析
            ItemDetail data = details.get(this.index);

            String url = data.url == null ? null : data.url.toString();
            // An episode with an empty URL sends nothing and gets no callback, so it is skipped
            // and the chain moves on to the next one.
            if (!StringUtils.isEmpty(url)) {
                // http-get
                NetClient client = new NetClient(callback);
                // Connect timeout in milliseconds, 3 seconds.
                client.setConnectTimeout(3000);
                NetRequest net = client.createRequest(url);
                net.setMethod("GET");
                net.setAcceptEncoding("gzip");
                // header set
                ArrayList<KeyValue> headers = data.headers;
                for (int i = 0; i < headers.size(); i++) {
                    net.addHeader(headers.get(i).getKey(), headers.get(i).getValue());
                }

                // cookie set
                ArrayList<KeyValue> cookies = data.cookies;
                // Each cookie becomes key=value followed by ';', e.g. a=1;b=2;. An empty cookie
                // list still adds an empty Cookie header.
                StringBuffer sb = new StringBuffer();
                for (int j = 0; j < cookies.size(); j++) {
                    sb.append(cookies.get(j).getKey()).append('=').append(cookies.get(j).getValue()).append(';');
                }
                net.addHeader("Cookie", sb.toString());
                client.sendRequest(net);
            } else {
                this.index++;
                // Recurses once per consecutive episode with an empty URL until one is sent or the
                // list ends.
                dispatchNext();
            }
        }
    }
}
