/*
 * Stand-in: part of the vendor ChannelSDK core (not served by any registry), written from its
 * callers in com.uc.channelsdk, called members only.
 * Posts the activation request (client, device and package info, and the link that started the
 * app) to <server>/v2/activate. A "link" in the answer is the server's match for this install; it
 * reaches the parse listener as a SOURCE_SERVER_MATCH_RESULT link. In multi-segment mode the
 * request waits until the host has gathered its package info.
 */
package com.uc.channelsdk.activation.internal.request;

import android.content.Context;
import android.net.Uri;

import com.uc.channelsdk.activation.core.ActivationRecorder;
import com.uc.channelsdk.activation.core.ActivationSettings;
import com.uc.channelsdk.activation.core.LinkParseCallback;
import com.uc.channelsdk.activation.export.Bridge$ChannelMatchHandler;
import com.uc.channelsdk.activation.export.UCLink;
import com.uc.channelsdk.activation.parser.LinkParser;
import com.uc.channelsdk.base.business.BaseRequestHandler;
import com.uc.channelsdk.base.business.RequestSender;
import com.uc.channelsdk.base.util.UrlBuilder;

import org.json.JSONObject;

public final class ActivationRequestController {
    private final Context context;
    private final ActivationRecorder recorder;
    private final RequestSender sender = new RequestSender(RequestSender.DEFAULT);
    public LinkParseCallback parseCallback;
    public Bridge$ChannelMatchHandler channelMatchHandler;
    public boolean packageInfoReady;
    private boolean waiting;

    public ActivationRequestController(Context context, ActivationRecorder recorder) {
        this.context = context;
        this.recorder = recorder;
    }

    public void requestActivation(boolean hasLink) {
        if (ActivationSettings.getInstance().config.isRequestMultiSegment() && !packageInfoReady) {
            waiting = true;
            return;
        }
        sendRequest();
    }

    public boolean isWaitingForPackageInfo() {
        return waiting;
    }

    public boolean sendActivationRequest(ActivationRecorder recorder) {
        sendRequest();
        return true;
    }

    public void sendRequest() {
        waiting = false;
        sender.send(new BaseRequestHandler(context) {
            @Override
            public String getRequestUrl() {
                return UrlBuilder.getServerUrl(ActivationSettings.getInstance().config) + "/v2/activate";
            }

            @Override
            public String getRequestBody() {
                JSONObject body = new JSONObject();
                try {
                    body.put("clientInfo", new JSONObject(buildClientInfo(ActivationSettings.getInstance().getParams())));
                    body.put("baseInfo", new JSONObject(buildBaseInfo(null)));
                    body.put("runtimeInfo", new JSONObject(buildRuntimeInfo()));
                    body.put("packageInfo", new JSONObject(ActivationSettings.getInstance().getPackageInfos()));
                    UCLink link = recorder.lastLink;
                    if (link != null) {
                        body.put("link", link.getOriginUri().toString());
                    }
                } catch (Exception e) {
                    // Only non-finite numbers fail to put, and none are sent.
                }
                return body.toString();
            }

            @Override
            public Object parseResponse(String response) {
                try {
                    return new JSONObject(response);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            public void onResponse(Object response, int errorCode) {
                String matched = response == null ? "" : ((JSONObject) response).optString("link");
                UCLink link = LinkParser.parse(matched.isEmpty() ? null : Uri.parse(matched));
                if (link != null && parseCallback != null) {
                    link.setLinkSource(UCLink.SOURCE_SERVER_MATCH_RESULT);
                    parseCallback.onParsed(link);
                }
            }
        });
    }
}
