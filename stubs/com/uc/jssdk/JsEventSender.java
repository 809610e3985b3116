/* Stand-in: the vendor JS bridge SDK (com.uc.jssdk). Fires an event into the page of one WebView. */
package com.uc.jssdk;

import org.json.JSONObject;

public interface JsEventSender {
    void sendEvent(String event, JSONObject data, int webId, String callerUrl);
}
