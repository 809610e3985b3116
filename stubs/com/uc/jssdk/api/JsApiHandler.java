/* Stand-in: the vendor JS bridge SDK (com.uc.jssdk). Runs the calls of one API namespace. */
package com.uc.jssdk.api;

import com.uc.jssdk.JsCallback;

import org.json.JSONObject;

public interface JsApiHandler {
    String handle(String method, JSONObject args, int webId, String callerUrl, JsCallback callback);

    boolean hasPermission(String callerUrl, String method);
}
