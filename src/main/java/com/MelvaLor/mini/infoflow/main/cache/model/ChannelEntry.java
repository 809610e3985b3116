/*
 * Mutable holder for a resolved channel: group or URL, title, flags, and optional title bar, tool
 * bar and status bar settings.
 */
package com.MelvaLor.mini.infoflow.main.cache.model;

public final class ChannelEntry {
    public boolean custom = false;
    public boolean cacheable = false;
    public String url = null;
    public ChannelGroup titleBar = null;
    public ChannelSection toolBar = null;
    public ChannelTag statusBar;
    public String title = null;
}
