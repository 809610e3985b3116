/*
 * Answers JavaScript bridge calls in the "base." namespace. handle matches the method name against
 * a chain of string checks and builds a JsResult, either inline or in one of the private static
 * helpers. It sends that result through the callback only when one was built. Several method names
 * produce no result, so the page gets no reply for them, and handle returns an empty string in
 * every case. Both hasPermission and the checkAPI probe ask JsApiManager's isApiAllowed, keyed by
 * page URL and API name.
 */
package com.MelvaLor.mini.feature.jsbridge.handler;

import com.uc.channelsdk.adhost.export.AdvertInfo;
import com.uc.channelsdk.adhost.export.Pathfinder;
import com.uc.channelsdk.base.exception.ExceptionHandler;
import com.uc.common.util.text.StringUtils;
import com.uc.jssdk.JsApiManager;
import com.uc.jssdk.JsApiRegistry;
import com.uc.jssdk.JsCallback;
import com.uc.jssdk.JsCallbackCenter;
import com.uc.jssdk.JsCallbackRegistry;
import com.uc.jssdk.JsResult;
import com.uc.jssdk.JsResultListener;
import com.uc.jssdk.JsResultStatus;
import com.uc.jssdk.api.JsApiHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BaseApiHandler implements JsApiHandler {
    /**
     * Reports a status for each requested name: "NONE" when none of the four registry tables knows
     * it, "DENY" when it is known but not allowed for pageUrl, and "OK" otherwise. For example,
     * apiList ["a","b"] where only "a" is registered and allowed gives
     * {"checkResult":{"a":"OK","b":"NONE"}}. A missing or non-array apiList, or an entry that
     * cannot be read as a string, throws JSONException and yields INVALID_PARAM with an empty
     * payload.
     */
    private static JsResult buildCheckApiResult(JSONObject args, String pageUrl) {
        JsResult result;
        try {
            JSONArray apiList = args.getJSONArray("apiList");
            JSONObject checkResult = new JSONObject();
            // Only the first 10 requested APIs are checked
            for (int i = 0; i < apiList.length() && i < 10; i++) {
                String apiName = apiList.getString(i);
                JsApiRegistry registry = JsApiManager.getInstance().apiRegistry;
                // The four tables are checked in turn and the check stops at the first that
                // contains the name, so a name in any one of them counts as existing.
                if (registry.getBuiltInApis().containsKey(apiName) || registry.getPluginApis().containsKey(apiName) || registry.getCustomApis().containsKey(apiName) || registry.getExtensionApis().containsKey(apiName)) {
                    if (JsApiManager.getInstance().isApiAllowed(pageUrl, apiName)) {
                        // putOpt overwrites an existing key, so a name repeated in apiList ends up
                        // as one entry in checkResult.
                        checkResult.putOpt(apiName, "OK");
                    } else {
                        checkResult.putOpt(apiName, "DENY");
                    }
                } else {
                    checkResult.putOpt(apiName, "NONE");
                }
            }
            JSONObject resultData = new JSONObject();
            resultData.put("checkResult", checkResult);
            result = new JsResult(JsResultStatus.SUCCESS, resultData);
        } catch (JSONException e) {
            result = new JsResult(JsResultStatus.INVALID_PARAM, "");
            ExceptionHandler.processSilentException(e);
        }
        return result;
    }

    /**
     * Returns null when args lacks "isNightMode", and handle treats null as "send nothing". A
     * value that org.json cannot read as a boolean throws, which yields UNKNOWN_ERROR with an
     * empty payload.
     */
    private static JsResult buildNightModeResult(JSONObject args) {
        JSONObject modeData = new JSONObject();
        if (!args.has("isNightMode")) {
            return null;
        }
        try {
            String key = "mode";
            String dayMode = "day";
            String mode = "night";
            if (args.getBoolean("isNightMode")) {
                mode = dayMode;
            }
            modeData.put(key, mode);
            return new JsResult(JsResultStatus.SUCCESS, modeData);
        } catch (JSONException e) {
            ExceptionHandler.processSilentException(e);
            return new JsResult(JsResultStatus.UNKNOWN_ERROR, "");
        }
    }

    /**
     * Maps the "image" flag to the "on"/"off" state, so {"image":true} gives {"image":"on"}. A
     * missing key returns null, meaning no reply is sent. A value that cannot be read as a boolean
     * yields UNKNOWN_ERROR.
     */
    private static JsResult buildImageModeResult(JSONObject args) {
        JSONObject imageData = new JSONObject();
        if (!args.has("image")) {
            return null;
        }
        try {
            String key = "image";
            String imageOn = "on";
            String imageState = "off";
            if (args.getBoolean("image")) {
                imageState = imageOn;
            }
            imageData.put(key, imageState);
            return new JsResult(JsResultStatus.SUCCESS, imageData);
        } catch (JSONException e) {
            ExceptionHandler.processSilentException(e);
            return new JsResult(JsResultStatus.UNKNOWN_ERROR, "");
        }
    }

    @Override
    public final String handle(String method, JSONObject args, int i, String pageUrl, JsCallback callback) {
        JsResult result = null;
        if ("base.checkAPI".equals(method)) {
            result = buildCheckApiResult(args, pageUrl);
        } else if ("base.getVersion".equals(method)) {
            JSONObject versionData = new JSONObject();
        } else if (!"base.displayMode".equals(method)) {
            if ("base.onDisplayModeChange".equals(method)) {
                result = buildNightModeResult(args);
            } else if (!"base.imageMode".equals(method)) {
                if ("base.onImageModeChange".equals(method)) {
                    result = buildImageModeResult(args);
                } else if ("base.invokeJsCallback".equals(method)) {
                    // Delivers the page's "result" object to the native listener waiting under
                    // callbackId. optJSONObject passes null when "result" is absent or not an
                    // object. SUCCESS is reported even when the id is unknown.
                    JsCallbackRegistry callbackRegistry = JsCallbackCenter.getRegistry();
                    String callbackId = args.optString("callbackId");
                    JSONObject callbackResult = args.optJSONObject("result");
                    if (callbackRegistry.callbacks.containsKey(callbackId)) {
                        // The registry entry is resolved through get(), which may return null. In
                        // that case delivery is skipped, but the entry is still removed below.
                        JsResultListener listener = callbackRegistry.callbacks.get(callbackId).get();
                        if (listener != null) {
                            listener.onJsCallback(callbackResult);
                        }
                        // Removing the entry makes a second call with the same id a no-op.
                        callbackRegistry.callbacks.remove(callbackId);
                    }
                    result = new JsResult(JsResultStatus.SUCCESS, "");
                } else if (!"base.copyToClipboard".equals(method) && !"base.setDisplayMode".equals(method)) {
                    if ("base.clickAdvertInfo".equals(method)) {
                        // Only this branch checks args for null before reading from it.
                        if (args == null) {
                            result = new JsResult(JsResultStatus.INVALID_PARAM, "");
                        } else {
                            String targetPkgName = args.optString("targetPkgName");
                            if (StringUtils.isEmpty(targetPkgName)) {
                                result = new JsResult(JsResultStatus.INVALID_PARAM, "targetPkgName can't be null");
                            } else {
                                AdvertInfo advertInfo = new AdvertInfo(targetPkgName);
                                advertInfo.UCLink = args.optString("ucLink");
                                advertInfo.oldLink = args.optString("oldLink");
                                // Boolean.valueOf gives true only for "true" in any letter case
                                // and false for any other non-empty text. An empty or missing
                                // value leaves the AdvertInfo default untouched.
                                String atLeastStartLaunchPage = args.optString("atLeastStartLaunchPage");
                                if (!StringUtils.isEmpty(atLeastStartLaunchPage)) {
                                    advertInfo.isAtLeastStartLaunchPage = Boolean.valueOf(atLeastStartLaunchPage);
                                }
                                advertInfo.adCh = args.optString("adChannel");
                                advertInfo.adBid = args.optString("adBid");
                                advertInfo.adPosId = args.optString("adPosID");
                                advertInfo.targetAppId = args.optString("targetAppId");
                                advertInfo.cid = args.optString("adCid");
                                // explore reports whether the target app could be invoked. Its
                                // boolean becomes SUCCESS, or UNKNOWN_ERROR with an explanatory
                                // message.
                                result = Pathfinder.getInstance().explore(advertInfo, 1) ? new JsResult(JsResultStatus.SUCCESS, "") : new JsResult(JsResultStatus.UNKNOWN_ERROR, "can't invoke target app");
                            }
                        }
                    } else if (!"base.addBookmark".equals(method) && !"base.checkBookmarkIsExist".equals(method)
                            && !"base.addFavorite".equals(method) && !"base.addHomeBookMark".equals(method)
                            && !"base.checkHomeBookMarkIsExist".equals(method)) {
                        "base.triggerAppstoreCommon".equals(method);
                    }
                }
            }
        }
        // A null result means no branch produced a reply, so the page's callback is never invoked.
        if (result != null) {
            callback.sendResult(result);
        }
        return "";
    }

    @Override
    public final boolean hasPermission(String pageUrl, String apiName) {
        // Uses the same allow-list check as the checkAPI probe, so the two answers agree for a
        // given URL and API name.
        return JsApiManager.getInstance().isApiAllowed(pageUrl, apiName);
    }
}
