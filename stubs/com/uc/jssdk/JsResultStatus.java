/* Stand-in: the vendor JS bridge SDK (com.uc.jssdk). Result codes, as the injected bridge script numbers them. */
package com.uc.jssdk;

public enum JsResultStatus {
    SUCCESS(0), ACCESS_DENY(1), INVALID_METHOD(2), INVALID_PARAM(3), UNKNOWN_ERROR(4);

    public final int code;

    JsResultStatus(int code) {
        this.code = code;
    }
}
