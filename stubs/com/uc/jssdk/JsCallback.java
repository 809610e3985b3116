/* Stand-in: the vendor JS bridge SDK (com.uc.jssdk). Carries a handler's answer back to the calling page. */
package com.uc.jssdk;

public interface JsCallback {
    void sendResult(JsResult result);
}
