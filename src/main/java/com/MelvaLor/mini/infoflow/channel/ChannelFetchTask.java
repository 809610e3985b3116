/*
 * Runnable that takes the store's list from loadChannels(0) and hands it to
 * ChannelManager.pushChannels, so the DAO saves it and the callback gets the saved list through
 * ChannelSyncCallback.
 */
package com.MelvaLor.mini.infoflow.channel;

public final class ChannelFetchTask implements Runnable {
   final ChannelManager manager;
   final ChannelListCallback callback;

   public ChannelFetchTask(ChannelManager manager, ChannelListCallback callback) {
      this.manager = manager;
      this.callback = callback;
   }

   @Override
   public final void run() {
      this.manager.pushChannels(this.manager.store.loadChannels(0), this.callback);
   }
}
