/*
 * Stand-in: the settings of one WA statistics category.
 */
package com.uc.base.wa.config;

public final class WaCategoryConfig {
    public String groupName;
}
