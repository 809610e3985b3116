/*
 * DAO load callback for ChannelManager.fetchChannels that keeps channels 10197 and 10070 out of
 * the result. A non-empty DAO list has those ids removed in place. An empty one falls back to the
 * store's loadChannels(0) list without those ids, and copies of that list are saved through
 * pushChannels and returned. The refresh flag chooses cached or current handling in the manager.
 */
package com.MelvaLor.mini.infoflow.channel;

import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.dao.DataListener;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class FilteredChannelCallback extends DataListener {
   final ChannelManager manager;
   final boolean refresh;
   final ChannelListCallback callback;

   FilteredChannelCallback(ChannelManager manager, boolean refresh, ChannelListCallback callback) {
      this.manager = manager;
      this.refresh = refresh;
      this.callback = callback;
   }

   @Override
   protected final void onItemsLoaded(List<Channel> items) {
      List channels = items;
      // The loop iterates a copy, so removing from items cannot break the iterator; for example,
      // ids [10016, 10197, 5] become [10016, 5].
      if(items != null && items.size() > 0) {
         ArrayList itemsCopy = new ArrayList();
         itemsCopy.addAll(items);
         Iterator it = itemsCopy.iterator();

         while(it.hasNext()) {
            Channel item = (Channel)it.next();
            if(item.id == 10197L || item.id == 10070L) {
               items.remove(item);
            }
          }
      } else {
         List stored = this.manager.store.loadChannels(0);
         ArrayList copies = new ArrayList();
         Iterator it = stored.iterator();

         while(it.hasNext()) {
            Channel c = (Channel)it.next();
            if(c.id != 10197L && c.id != 10070L) {
               copies.add(c.copy());
            }
         }

         this.manager.pushChannels(copies, (ChannelListCallback)null);
         // Blanks the date key that ChannelManager.fetchIfNeeded checks.
         InfoFlowManager.getInstance().getConfig().putString("06364AA121710B2B4E1E3CAD29703D4F", "");
         // The caller receives the filtered copies, without the excluded ids.
         channels = copies;
      }

      if(this.refresh) {
         this.manager.setCachedChannelsAndNotify(channels, this.callback);
      } else {
         this.manager.setChannelsAndNotify(channels, this.callback);
      }

   }
}
