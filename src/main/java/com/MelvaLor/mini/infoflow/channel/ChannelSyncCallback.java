/*
 * DAO worker attached by ChannelManager.pushChannels: once the items are saved it makes them the
 * manager's channel list through setChannelsAndNotify and forwards them to the held callback,
 * which may be null.
 */
package com.MelvaLor.mini.infoflow.channel;

import com.MelvaLor.mini.infoflow.dao.DataListener;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;

import java.util.List;

final class ChannelSyncCallback extends DataListener {
   final ChannelManager manager;
   final ChannelListCallback callback;

   ChannelSyncCallback(ChannelManager manager, ChannelListCallback callback) {
      this.manager = manager;
      this.callback = callback;
   }

   @Override
   protected final void onItemsSaved(List<Channel> items) {
      ChannelManager manager = this.manager;
      manager.setChannelsAndNotify(items, this.callback);
   }
}
