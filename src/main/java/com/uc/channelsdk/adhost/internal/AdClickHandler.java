/*
 * Handles an ad-click request to the server. `getRequestBody` turns the `AdvertInfo` set on the
 * handler into a JSON click request, and `getRequestUrl` points at the click endpoint of the
 * configured server. `parseResponse` maps the reply to a response object. `onResponse` may copy a
 * returned fingerprint to the system clipboard and then always reports a stats event. `advertInfo`
 * must be set before `getRequestBody` or `onResponse` runs, since both read it.
 */
package com.uc.channelsdk.adhost.internal;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.uc.channelsdk.adhost.export.AdvertInfo;
import com.uc.channelsdk.base.business.BaseRequestHandler;
import com.uc.channelsdk.base.business.ChannelInfoHolder;
import com.uc.channelsdk.base.business.ProtocolField$ADClickRequest;
import com.uc.channelsdk.base.business.ProtocolField$ADClickResponse;
import com.uc.channelsdk.base.business.ProtocolField$AdInfo;
import com.uc.channelsdk.base.business.ProtocolField$LocalInfo;
import com.uc.channelsdk.base.business.RequestParams;
import com.ucweb.download.util.Logger;
import com.uc.common.util.text.StringUtils;
import com.uc.channelsdk.base.util.UrlBuilder;
import com.uc.channelsdk.base.util.json.JsonParser;
import com.uc.channelsdk.base.exception.ExceptionHandler;

import java.util.HashMap;

public final class AdClickHandler extends BaseRequestHandler {
    public AdvertInfo advertInfo;
    /**
     * Copied into the stats event as `ivk_tp`.
     */
    public int invokeType;
    private RequestParams requestParams = new RequestParams();

    @Override
    public final String getRequestBody() {
        String buildRequestBody;
        AdvertInfo advertInfo = this.advertInfo;
        ProtocolField$AdInfo adInfo = new ProtocolField$AdInfo();
        // Copies the ad fields one by one; the target package comes through its getter, not a
        // field.
        adInfo.adBid = advertInfo.adBid;
        adInfo.adCh = advertInfo.adCh;
        adInfo.adPosId = advertInfo.adPosId;
        adInfo.ucLink = advertInfo.UCLink;
        adInfo.targetPkgName = advertInfo.getTargetPkgName();
        adInfo.targetAppId = advertInfo.targetAppId;
        adInfo.cid = advertInfo.cid;
        // The config holder's parameter map feeds both the client-info and base-info sections.
        HashMap<String, String> params = AdHostConfigHolder.getInstance()
                                                           .getParams();
        try {
            ProtocolField$ADClickRequest clickRequest =
                    new ProtocolField$ADClickRequest();
            clickRequest.adInfo = adInfo;
            clickRequest.clientInfo = buildClientInfo(params);
            clickRequest.baseInfo = buildBaseInfo(params);
            clickRequest.runtimeInfo = buildRuntimeInfo();
            buildRequestBody = JsonParser.toJson(clickRequest);
        } catch (Exception e) {
            buildRequestBody = "";
            Logger.error("TAG", "build click request json string error", e);
            ExceptionHandler.processFatalException(e);
        }
        return buildRequestBody;
    }

    @Override
    public final Object parseResponse(String response) {
        ProtocolField$ADClickResponse clickResponse;
        try {
            clickResponse =
                    JsonParser.fromJson(response, ProtocolField$ADClickResponse.class);
        } catch (Exception e) {
            clickResponse = null;
            Logger.error("TAG", "parse activate response error", e);
            ExceptionHandler.processFatalException(e);
        }
        return clickResponse;
    }

    @Override
    public final void onResponse(Object response, int errorcode) {
        ProtocolField$ADClickResponse clickResponse =
                (ProtocolField$ADClickResponse) response;
        // The clipboard is written only when data and `localInfo` exist and `writeLocal` equals
        // the exact string "true"; any other value skips straight to stats.
        if (clickResponse != null && clickResponse.data != null && clickResponse.data.localInfo != null) {
            Logger.debug("ChannelSDK",
                     "try to storeLocalInfo: writeLocal," + clickResponse.data.writeLocal);
            if ("true".equals(clickResponse.data.writeLocal)) {
                ProtocolField$LocalInfo localInfo = clickResponse.data.localInfo;
                if (localInfo == null) {
                    Logger.debug("LocalInfoManager", "ship store, because of null localInfo");
                } else {
                    String value = localInfo.fingerprint;
                    // A non-empty fingerprint gets a prefix, so "abc" becomes "UCFP:abc"; an empty
                    // one is written as is.
                    if (!StringUtils.isEmpty(value)) {
                        value = "UCFP:" + value;
                    }
                    Logger.debug("LocalInfoManager",
                             "LocalInfoManager#store, try to set value in clipboard: " + value);
                    Context context = ChannelInfoHolder.getInstance().context;
                    if (context != null) {
                        ClipboardManager clipboardManager =
                                (ClipboardManager) context.getSystemService("clipboard");
                        if (clipboardManager != null) {
                            // Any `Throwable` from the clipboard is caught and logged, so the
                            // stats report below still runs.
                            try {
                                clipboardManager.setPrimaryClip(
                                        ClipData.newPlainText("ChannelSDK", value));
                                Logger.debug("ChannelSDK", "setClipboardTextToSystem, value: " + value);
                            } catch (Throwable th) {
                                Logger.warn("ChannelSDK", "Throwable" + th.getMessage());
                            }
                        }
                    }
                }
            }
        }
        // The event is reported even for a null response. Error code and invoke type are always
        // present, response fields only when data exists, and `fr_pt` only when `localInfo`
        // exists.
        HashMap<String, String> params = AdClickReporter.buildParams(advertInfo);
        params.put("ivk_tp", String.valueOf(invokeType));
        params.put("err_cd", String.valueOf(errorcode));
        if (!(clickResponse == null || clickResponse.data == null)) {
            // `String.valueOf` renders a null field as "null" rather than omitting the key.
            params.put("wt_lc", String.valueOf(clickResponse.data.writeLocal));
            params.put("ad_rt", String.valueOf(clickResponse.data.adResult));
            if (clickResponse.data.localInfo != null) {
                params.put("fr_pt", String.valueOf(clickResponse.data.localInfo.fingerprint));
            }
        }
        AdHostConfigHolder.getInstance().statsReporter.report("c_re_re", params);
    }

    @Override
    public final String getRequestUrl() {
        // Appends the click path to the server URL resolved from the ad-host config.
        return UrlBuilder.getServerUrl(AdHostConfigHolder.getInstance().config) + "/v2/sdkClick";
    }

    public AdClickHandler(Context context) {
        super(context);
    }
}
