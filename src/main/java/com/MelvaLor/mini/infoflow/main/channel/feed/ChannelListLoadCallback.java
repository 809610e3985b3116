/*
 * Applies a loaded channel list to the UI manager and then, only if shouldScroll was set at
 * construction, scrolls to the channel id captured with it.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import com.MelvaLor.mini.infoflow.channel.ChannelListCallback;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;

import java.util.List;

final class ChannelListLoadCallback implements ChannelListCallback {
    final InfoFlowUiManager uiManager;
    final boolean shouldScroll;
    final long channelId;

    ChannelListLoadCallback(InfoFlowUiManager uiManager, boolean shouldScroll, long channelId) {
        this.uiManager = uiManager;
        this.shouldScroll = shouldScroll;
        this.channelId = channelId;
    }

    @Override
    public final void onChannels(List<Channel> channels) {
        uiManager.setChannelItems(channels);
        // Items are set first so the scroll target is already in the list; the -1 and the two
        // flags are passed as fixed values.
        if (shouldScroll) {
            uiManager.scrollToChannel(channelId, false, true, -1);
        }
    }
}
