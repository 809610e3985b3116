package com.MelvaLor.mini.infoflow.main.cache.model;

import java.util.List;

/**
 * Plain data holder for a channel group and its links.
 */
public final class ChannelGroup {
	public String title;
	public String url;
	public boolean enabled = false;
	public List<ChannelLink> items = null;
}
