/*
 * Mutable bar settings with a normal item list and a separate settings-menu item list.
 */
package com.MelvaLor.mini.infoflow.main.cache.model;

import java.util.List;

public final class ChannelSection {
    public String barType;
    public List<ChannelLink> items = null;
    public List<ChannelLink> settingMenuItems = null;
    public boolean hidden = false;
}
