/*
 * Receives the loaded list of ContentKey entries.
 */
package com.MelvaLor.mini.infoflow.channel;

import com.MelvaLor.mini.infoflow.feed.key.ContentKey;

import java.util.List;

public interface ChannelListListener
{

    public abstract void onChannelsLoaded(List<ContentKey> list);
}
