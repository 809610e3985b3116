/* Stand-in: the vendor JS bridge SDK (com.uc.jssdk). A native listener that a page answers through base.invokeJsCallback. */
package com.uc.jssdk;

import org.json.JSONObject;

public interface JsResultListener {
    void onJsCallback(JSONObject result);
}
