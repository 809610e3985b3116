package com.MelvaLor.mini.infoflow.main.cache.model;

import java.util.List;

/**
 * Plain data holder for a section with separate top and bottom link lists.
 */
public final class ChannelSection {
    public String name;
    public List<ChannelLink> topItems = null;
    public List<ChannelLink> bottomItems = null;
    public boolean expanded = false;
}
