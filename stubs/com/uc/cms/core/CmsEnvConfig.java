/*
 * Stand-in: the vendor CMS client's environment settings.
 */
package com.uc.cms.core;

public final class CmsEnvConfig {
    public String name;
}
