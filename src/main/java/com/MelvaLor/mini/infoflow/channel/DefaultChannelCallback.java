/*
 * DAO load callback for VideoChannelManager.fetchChannels. When the DAO returns no channels, it
 * falls back to the store's list from loadChannels(1), saves copies of that list through
 * syncChannels with no callback, and blanks the date key that fetchIfNeeded checks. Either way the
 * list goes to the manager as cached or current channels, depending on refresh, and from there to
 * the caller.
 */
package com.MelvaLor.mini.infoflow.channel;

import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.dao.DataListener;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class DefaultChannelCallback extends DataListener {
   final VideoChannelManager manager;
   final boolean refresh;
   final ChannelListCallback callback;

   DefaultChannelCallback(VideoChannelManager manager, boolean refresh, ChannelListCallback callback) {
      this.manager = manager;
      this.refresh = refresh;
      this.callback = callback;
   }

   @Override
   protected final void onItemsLoaded(List<Channel> items) {
      List channels = items;
      // Null and empty results both take the fallback.
      if(items == null || items.size() <= 0) {
         List newChannels = this.manager.store.loadChannels(1);
         ArrayList cpChannels = new ArrayList();
         Iterator it = newChannels.iterator();

         while(it.hasNext()) {
            Channel channel = (Channel)it.next();
            cpChannels.add(channel.copy());
         }

         this.manager.syncChannels(cpChannels, (ChannelListCallback)null);
         InfoFlowManager.getInstance().getConfig().putString("9C3326FF7BC219BE5EAC14BEC04963B0", "");
         // The caller gets the store's objects, while the DAO save works on the copies.
         channels = newChannels;
      }

      if(this.refresh) {
         this.manager.setCachedChannelsAndNotify(channels, this.callback);
      } else {
         this.manager.setChannelsAndNotify(channels, this.callback);
      }

   }
}
