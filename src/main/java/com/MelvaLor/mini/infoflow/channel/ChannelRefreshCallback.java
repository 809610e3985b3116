/*
 * DAO worker used by ChannelManager.syncChannels: when the save completes, onItemsSaved makes the
 * saved items the manager's channel list and passes them to the held callback, which may be null.
 */
package com.MelvaLor.mini.infoflow.channel;

import com.MelvaLor.mini.infoflow.dao.DataListener;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;

import java.util.List;

final class ChannelRefreshCallback extends DataListener {
   final ChannelManager manager;
   final ChannelListCallback callback;

   ChannelRefreshCallback(ChannelManager manager, ChannelListCallback callback) {
      this.manager = manager;
      this.callback = callback;
   }

   @Override
   protected final void onItemsSaved(List<Channel> items) {
      ChannelManager manager = this.manager;
      manager.setChannelsAndNotify(items, this.callback);
   }
}
