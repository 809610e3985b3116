package com.MelvaLor.mini.feature.browser.jsapi.bridge;

import com.uc.jssdk.JsApiManager;

/**
 * Whether a page may call a JS API, by the JS bridge SDK's rules.
 */
public final class JsApiPermissionChecker {
    private static final JsApiPermissionChecker INSTANCE = new JsApiPermissionChecker();

    public static JsApiPermissionChecker getInstance() {
        return INSTANCE;
    }

    public boolean isAllowed(String pageUrl, String apiName) {
        // Decides nothing itself. The SDK's answer is returned unchanged for every page and API.
        return JsApiManager.getInstance().isApiAllowed(pageUrl, apiName);
    }
}
