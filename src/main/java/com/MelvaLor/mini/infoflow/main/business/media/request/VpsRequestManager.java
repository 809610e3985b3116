package com.MelvaLor.mini.infoflow.main.business.media.request;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.MediaItem;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.MediaSize;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.PlayAction;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.PlayItem;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.PlaylistQueue;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.RequestKind;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.VideoInfoCallback;
import com.MelvaLor.mini.infoflow.main.business.vps.VpsConstants;
import com.MelvaLor.mini.infoflow.main.business.vps.VpsListener;
import com.MelvaLor.mini.infoflow.main.business.vps.VpsResponseHandler;
import com.MelvaLor.mini.infoflow.main.business.vps.model.ItemDetail;
import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.StructData;
import com.uc.base.net.NetClient;
import com.uc.base.net.NetListener;
import com.uc.base.net.NetRequest;
import com.uc.base.net.error.NetError;
import com.uc.base.net.http.HeaderMap;

/**
 * Sends video-parsing requests to the VPS server (POST serverUrl + "/parse") and hands each answer
 * to VpsResponseHandler. A request that comes back from a reparse round (the queue hands it to
 * onInfoReady with the fetched pages) is sent again with them.
 */
public final class VpsRequestManager implements VideoInfoCallback {
    /** Error code given to the listener when the server can't be reached. */
    public static final int ERROR_NETWORK = -1;

    private static VpsRequestManager instance;
    /**
     * Empty until setServerUrl is called; a request sent before that posts to "/parse" alone.
     */
    private static String serverUrl = "";
    private final VpsResponseHandler responseHandler = new VpsResponseHandler(this);

    public static VpsRequestManager getInstance() {
        if (instance == null) {
            instance = new VpsRequestManager();
        }
        return instance;
    }

    /** The VPS server's base url. */
    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    /**
     * Asks for the play lists of item's page url; type is the PlaySourceType the result plays in
     * and flags the MediaItem TYPE_* flags.
     */
    public final void request(PlayAction action, PlayItem item, VpsListener listener, int type, int flags) {
        // Records the play source type on the item itself before the request is built.
        item.type = type;
        MediaItem request = VpsResponseHandler.createRequest(action, item.url, item.umsId, item.url, item.title, item.quality, listener);
        // Waits in the MEDIA_ITEM queue; finish dequeues by this kind.
        request.kind = RequestKind.MEDIA_ITEM;
        request.source = item;
        // sequence carries the type; total carries the flags and is sent as field 12.
        request.sequence = type;
        request.total = flags;
        send(request);
    }

    @Override
    public final void onInfoReady(MediaSize info) {
        // Expects the MediaItem sent earlier, now back from a reparse round with its fetched
        // pages.
        send((MediaItem) info);
    }

    private void send(final MediaItem request) {
        // Field 6 is never set here.
        StructData body = new StructData("VpsRequest", 1);
        body.setStruct(1, "", VpsResponseHandler.buildStatHeader());
        body.setStruct(2, "", VpsResponseHandler.buildDeviceInfo());
        body.setString(3, "", String.valueOf(request.action));
        body.setString(4, "", request.title);
        body.setString(5, "", request.key);
        body.setString(7, "", request.subtitle);
        // A missing playbackInfo is sent as 0, the same value as its first constant.
        body.setInt(8, request.playbackInfo == null ? 0 : request.playbackInfo.ordinal());
        body.setInt(9, request.duration);
        body.setInt(10, request.status);
        // Each fetched episode becomes a repeated item under field 11.
        if (request.episodes != null) {
            for (ItemDetail detail : request.episodes) {
                body.addItem(11, detail);
            }
        }
        body.setInt(12, request.total);
        NetClient client = new NetClient(new NetListener() {
            // Set once data or a failure arrives, so that onFinish reports a failure only when
            // neither came.
            private boolean answered;

            @Override
            public void onHeaders(HeaderMap headers) {
            }

            @Override
            public boolean onRedirect(String newUrl) {
                return false;
            }

            @Override
            public void onHeaderReceived(String url, int httpCode, String headers) {
            }

            @Override
            public void onData(byte[] data, int len) {
                answered = true;
                // finish runs before the response is handled, so the queue slot is freed first.
                finish(request);
                responseHandler.handleResponse(request, data, len);
            }

            @Override
            public void onFinish() {
                if (!answered) {
                    // An empty finish is reported as ERROR_NETWORK, with a null error.
                    onFailure(null);
                }
            }

            @Override
            public void onText(int httpCode, String contentType) {
            }

            @Override
            public void onFailure(NetError error) {
                answered = true;
                finish(request);
                VpsResponseHandler.reportError(request, ERROR_NETWORK);
            }
        });
        NetRequest post = client.createRequest(serverUrl + "/parse");
        post.setMethod("POST");
        post.setBody(VpsResponseHandler.buildPayload(body.toBytes(), VpsConstants.PREFIX));
        client.sendRequest(post);
    }

    /** A reparse round's request leaves the queue once its answer is in. */
    private static void finish(MediaItem request) {
        // Only reparse rounds (status above 0) came from the queue, so a first request leaves the
        // queue untouched.
        if (request.status > 0) {
            PlaylistQueue.getInstance().dequeue(request.kind);
        }
    }
}
