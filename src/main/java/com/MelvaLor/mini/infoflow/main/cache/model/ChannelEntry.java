package com.MelvaLor.mini.infoflow.main.cache.model;

/**
 * Plain data holder; ChannelCache sets custom to true and cacheable to false.
 */
public final class ChannelEntry {
    public boolean custom = false;
    public boolean cacheable = false;
    public String url = null;
    public ChannelGroup group = null;
    public ChannelSection section = null;
    public ChannelTag tag;
    public String title = null;
}
