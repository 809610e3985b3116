/*
 * Passes each channel list delivered to this callback straight to the owner's channel container,
 * which takes it through updateItems; no filtering or copying happens here.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import com.MelvaLor.mini.infoflow.channel.ChannelListCallback;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;

import java.util.List;

final class ChannelListForwarder implements ChannelListCallback {
    final InfoFlowController owner;

    ChannelListForwarder(InfoFlowController owner) {
        this.owner = owner;
    }

    @Override
    public final void onChannels(List<Channel> channels) {
        owner.channelContainer.updateItems(channels);
    }
}
