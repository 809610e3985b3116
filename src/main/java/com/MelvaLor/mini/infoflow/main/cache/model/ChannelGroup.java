/*
 * Mutable settings for one bar: type, scroll type, hidden flag and its link items.
 */
package com.MelvaLor.mini.infoflow.main.cache.model;

import java.util.List;

public final class ChannelGroup {
	public String barType;
	public String scrollType;
	public boolean hidden = false;
	public List<ChannelLink> items = null;
}
