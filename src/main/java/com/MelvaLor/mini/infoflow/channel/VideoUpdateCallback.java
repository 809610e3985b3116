/*
 * DAO worker attached by VideoChannelManager.syncChannels: once the items are saved it makes them
 * the manager's channel list through setChannelsAndNotify and passes them to the held callback,
 * which may be null.
 */
package com.MelvaLor.mini.infoflow.channel;

import com.MelvaLor.mini.infoflow.dao.DataListener;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;

import java.util.List;

final class VideoUpdateCallback extends DataListener {
   final VideoChannelManager manager;
   final ChannelListCallback callback;

   VideoUpdateCallback(VideoChannelManager manager, ChannelListCallback callback) {
      this.manager = manager;
      this.callback = callback;
   }

   @Override
   protected final void onItemsSaved(List<Channel> items) {
      VideoChannelManager manager = this.manager;
      manager.setChannelsAndNotify(items, this.callback);
   }
}
