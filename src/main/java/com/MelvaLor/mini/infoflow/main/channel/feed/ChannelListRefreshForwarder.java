/*
 * Refresh counterpart of the list forwarder: each channel list it receives replaces the items of
 * the owner's channel container through updateItems, unchanged.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import com.MelvaLor.mini.infoflow.channel.ChannelListCallback;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;

import java.util.List;

final class ChannelListRefreshForwarder implements ChannelListCallback {
    final InfoFlowController owner;

    ChannelListRefreshForwarder(InfoFlowController owner) {
        this.owner = owner;
    }

    @Override
    public final void onChannels(List<Channel> channels) {
        owner.channelContainer.updateItems(channels);
    }
}
