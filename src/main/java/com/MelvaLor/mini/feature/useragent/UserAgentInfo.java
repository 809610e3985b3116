package com.MelvaLor.mini.feature.useragent;

import com.MelvaLor.mini.storage.preference.PreferenceStore;

/**
 * The browser's user agent: the system one with the app's token (built once by the first web
 * view). Type 0 is the mobile agent, type 1 asks for desktop pages.
 */
public final class UserAgentInfo {
    public static final int TYPE_MOBILE = 0;
    public static final int TYPE_DESKTOP = 1;
    /**
     * Null until the first web view builds it. Until then buildUserAgent returns null.
     */
    public String userAgent;

    public static int getUserAgentType() {
        return PreferenceStore.getInstance().get("user_agent_type", TYPE_MOBILE);
    }

    public String buildUserAgent(int type) {
        // Every type other than TYPE_DESKTOP gets the mobile agent unchanged.
        if (userAgent == null || type != TYPE_DESKTOP) {
            return userAgent;
        }
        // For example "Mozilla/5.0 (Linux; Android 10; X) ... Mobile Safari" becomes "Mozilla/5.0
        // (X11; Linux x86_64) ... Safari".
        return userAgent.replaceAll("\\(Linux; Android [^)]*\\)", "(X11; Linux x86_64)").replace(" Mobile", "");
    }
}
