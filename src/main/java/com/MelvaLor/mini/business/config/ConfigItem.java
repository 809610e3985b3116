package com.MelvaLor.mini.business.config;

/**
 * One entry of a CMS config list.
 */
public final class ConfigItem {
    private final String value;

    public ConfigItem(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
