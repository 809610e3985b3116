/*
 * Channel store used by VideoChannelManager. Its default channel has id 10016 and is marked fixed,
 * subscribed and default. buildChannels ignores its json argument and returns copies of the held
 * list, and updateChannels replaces the list only when given a non-empty one.
 */
package com.MelvaLor.mini.infoflow.channel;

import com.MelvaLor.mini.infoflow.flow.channel.Channel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RecommendChannelSource extends ChannelStoreBase {
   RecommendChannelSource() {
   }

   @Override
   protected final Channel createDefaultChannel() {
      Channel channel = new Channel();
      channel.id = 10016L;
      channel.name = "推荐";
      channel.fixed = true;
      channel.subscribed = true;
      channel.isDefault = true;
      return channel;
   }

   @Override
   public final List<Channel> buildChannels(String json) {
      ArrayList retList = new ArrayList();
      Iterator it = this.channels.iterator();

      while(it.hasNext()) {
         Channel channel = (Channel)it.next();
         // Null entries are skipped, so the result can be shorter than the held list.
         if(channel != null) {
            retList.add(channel.copy());
         }
      }

      return retList;
   }

   @Override
   protected final void updateChannels(List<Channel> newChannels) {
      if(newChannels != null && !newChannels.isEmpty()) {
         this.replaceChannels(newChannels);
      }

   }
}
