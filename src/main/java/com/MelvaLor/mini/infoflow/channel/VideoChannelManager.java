/*
 * Counterpart of ChannelManager for the list under DAO item type 2, backed by
 * RecommendChannelSource and reached only through getInstance. fetchChannels answers from the
 * store or loads from the DAO through DefaultChannelCallback. requestVideoChannels sends a request
 * tagged with tab video, and VideoResponseCallback passes the parsed response to handleResponse.
 * handleResponse stamps the date and saves through syncChannels, and VideoUpdateCallback then
 * updates the list and notifies the caller.
 */
package com.MelvaLor.mini.infoflow.channel;

import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.dao.DaoManager;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.MelvaLor.mini.infoflow.flow.channel.ChannelResponse;
import com.MelvaLor.mini.infoflow.config2.InfoflowParams;
import com.MelvaLor.mini.infoflow.config2.InfoflowSender;

import java.util.ArrayList;
import java.util.List;

public final class VideoChannelManager extends ChannelController {
   private static VideoChannelManager instance;
   public boolean loaded;

   private VideoChannelManager() {
      this.loaded = false;
      this.store = new RecommendChannelSource();
   }

   public static VideoChannelManager getInstance() {
      if(instance == null) {
         instance = new VideoChannelManager();
      }

      return instance;
   }

   @Override
   public final void fetchChannels(boolean cache, ChannelListCallback callback) {
      // With channels in the store the callback runs at once, or not at all when it is null; an
      // empty store triggers an asynchronous load of type 2.
      if(!this.store.isEmpty()) {
         if(callback != null) {
            List channels = cache?this.getStoredChannels():this.getChannels();
            callback.onChannels(channels);
            return;
         }
      } else {
         DaoManager dao = DaoManager.getInstance();
         dao.loadItems(2, new DefaultChannelCallback(this, cache, callback));
      }

   }

   public final void syncChannels(List<Channel> channels, ChannelListCallback callback) {
      DaoManager dao = DaoManager.getInstance();
      // VideoUpdateCallback makes the saved items the current list and forwards them.
      dao.saveItems(2, channels, new VideoUpdateCallback(this, callback));
   }

   public final long getRefreshTime(long chId) {
      // Falls back to the DAO's last update for type 2 when the flag is 0 or less, and unlike
      // ChannelManager there is no special id.
      long refreshTime = this.store.getChannelFlag(chId);
      return refreshTime <= 0L?DaoManager.getInstance().getLastUpdate(2, chId):refreshTime;
   }

   public final void setRefreshTime(long chId, long accessTime) {
      // Times of 0 or below are ignored.
      if(accessTime > 0L) {
         this.store.setChannelFlag(chId, accessTime);
         DaoManager.getInstance().sendRefreshMessage(2, chId, accessTime);
      }

   }

   public final boolean fetchIfNeeded(ChannelListCallback callback) {
      // This date key is shared with handleResponse and DefaultChannelCallback.
      boolean expired = this.isDateStale("9C3326FF7BC219BE5EAC14BEC04963B0");
      return expired?this.requestVideoChannels(callback):false;
   }

   public final boolean requestVideoChannels(ChannelListCallback callback) {
      InfoflowParams params = new InfoflowParams();
      // Builds its own params object instead of using InfoflowParams.getInstance() as
      // ChannelManager does.
      params.putValue("tab=", (Object)"video");
      return InfoflowSender.sendTask(params, new VideoResponseCallback(this, callback));
   }

   final void handleResponse(ChannelResponse response, ChannelListCallback callback) {
      // The date is stamped before the null check, so a failed parse still counts as today's
      // fetch.
      this.saveTodayDate("9C3326FF7BC219BE5EAC14BEC04963B0");
      if(response != null) {
         ArrayList ids = new ArrayList();
         if(response.channels != null && response.channels.size() > 0) {
            for(Channel ch : response.channels) {
               ids.add(Long.valueOf(ch.id));
            }
         }

         // The callback fires from VideoUpdateCallback only after the DAO write completes.
         this.syncChannels(response.channels, callback);
         if(InfoFlowManager.getInstance().getConfig().contains("7710A756831F452EBE7130D3D41C8F1C")) {
            InfoFlowManager.getInstance().getConfig().remove("7710A756831F452EBE7130D3D41C8F1C");
         }

         this.loaded = true;
      }

   }
}
