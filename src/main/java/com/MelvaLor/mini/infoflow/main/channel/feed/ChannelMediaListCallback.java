/*
 * Pushes a fetched channel list into the channel manager's tabs and then gives the media flow
 * controller the new channel ids; when the manager has no tabs the list is dropped.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import com.MelvaLor.mini.infoflow.channel.ChannelListCallback;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;

import java.util.List;

final class ChannelMediaListCallback implements ChannelListCallback {
    final ChannelManager manager;

    ChannelMediaListCallback(ChannelManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onChannels(List<Channel> channels) {
        if (manager.tabs != null) {
            manager.tabs.setChannels(channels);
            MediaFlowController.getInstance().updateChannelIds(channels);
        }
    }
}
