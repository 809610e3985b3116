package com.MelvaLor.mini.feature.useragent;

/**
 * Holds the one user agent of the browser.
 */
public final class UserAgentProvider {
    /**
     * One shared instance, so every web view sees the agent that was built once.
     */
    private static final UserAgentInfo INFO = new UserAgentInfo();

    public static UserAgentInfo getUserAgentInfo() {
        return INFO;
    }
}
