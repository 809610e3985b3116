/*
 * Stand-in: the vendor CMS client's environment. No CMS service runs here, so there is no config.
 */
package com.uc.cms.core;

public final class CmsEnvironment {
    private CmsEnvironment() {
    }

    public static void init() {
    }

    public static CmsEnvConfig getConfig() {
        return null;
    }
}
