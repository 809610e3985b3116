/* Stand-in: the vendor JS bridge SDK (com.uc.jssdk), written from its callers. The view that hosts a page. */
package com.uc.jssdk;

public interface JsApiHost {
    void addJavascriptInterface(Object obj, String interfaceName);

    void evaluateJavascript(String script);

    String getCallerUrl();

    void sendSdkCallback(String callbackId, int result, String message);

    void loadJavascriptUrl(String script);
}
