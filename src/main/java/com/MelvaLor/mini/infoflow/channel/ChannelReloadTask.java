/*
 * Runnable that takes the store's list from loadChannels(1) and saves it through
 * VideoChannelManager.syncChannels, so the callback gets the list once the DAO write finishes.
 */
package com.MelvaLor.mini.infoflow.channel;

public final class ChannelReloadTask implements Runnable {
   final VideoChannelManager manager;
   final ChannelListCallback callback;

   public ChannelReloadTask(VideoChannelManager manager, ChannelListCallback callback) {
      this.manager = manager;
      this.callback = callback;
   }

   @Override
   public final void run() {
      this.manager.syncChannels(this.manager.store.loadChannels(1), this.callback);
   }
}
