/*
 * Answers the "activity.createToken" bridge call with a JSON object whose "token" key holds a
 * constant string. Permission is decided by JsApiPermissionChecker rather than JsApiManager.
 */
package com.MelvaLor.mini.feature.jsbridge.handler;

import com.MelvaLor.mini.feature.browser.jsapi.bridge.JsApiPermissionChecker;
import com.uc.jssdk.JsCallback;
import com.uc.jssdk.JsResult;
import com.uc.jssdk.JsResultStatus;
import com.uc.jssdk.api.JsApiHandler;
import com.ucweb.download.util.Logger;

import org.json.JSONObject;

public final class TokenApiHandler implements JsApiHandler {
    /**
     * Builds {"token": <constant>} wrapped in SUCCESS. If building the JSON throws, it logs the
     * exception message and returns UNKNOWN_ERROR with an empty payload.
     */
    private static JsResult createToken() {
        JsResult result;
        JSONObject tokenData = new JSONObject();
        try {
            tokenData.put("token", "A Test Token");
            result = new JsResult(JsResultStatus.SUCCESS, tokenData);
        } catch (Exception exc) {
            result = new JsResult(JsResultStatus.UNKNOWN_ERROR, "");
            Logger.log(exc.getMessage());
        }
        return result;
    }

    @Override
    public final String handle(String method, JSONObject args, int i, String pageUrl, JsCallback callback) {
        JsResult result = null;
        if ("activity.createToken".equals(method)) {
            result = createToken();
        }
        // Nothing is sent for other method names, which leave result null, or when the caller
        // supplied no callback.
        if (!(callback == null || result == null)) {
            callback.sendResult(result);
        }
        return "";
    }

    @Override
    public final boolean hasPermission(String pageUrl, String apiName) {
        return JsApiPermissionChecker.getInstance().isAllowed(pageUrl, apiName);
    }
}
