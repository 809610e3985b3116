/* Stand-in: the vendor JS bridge SDK (com.uc.jssdk). One answer to a page's call: a status and a text or JSON body. */
package com.uc.jssdk;

public final class JsResult {
    public final JsResultStatus status;
    public final String result;

    public JsResult(JsResultStatus status, Object result) {
        this.status = status;
        this.result = result == null ? "" : result.toString();
    }
}
