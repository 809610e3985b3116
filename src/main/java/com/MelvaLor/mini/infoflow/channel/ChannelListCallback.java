/*
 * Receives a channel list once a load, a save or a network refresh completes.
 */
package com.MelvaLor.mini.infoflow.channel;

import com.MelvaLor.mini.infoflow.flow.channel.Channel;

import java.util.List;

public interface ChannelListCallback {
   void onChannels(List<Channel> channels);
}
