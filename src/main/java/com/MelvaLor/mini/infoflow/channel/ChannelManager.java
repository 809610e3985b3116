/*
 * Keeps the main channel list for DAO item type 1 in a lazily created singleton that answers from
 * its in-memory store when the store holds channels and otherwise loads from the DAO through
 * FilteredChannelCallback. Network refreshes go from requestChannels to ChannelResponseCallback,
 * then to handleResponse and pushChannels, and ChannelSyncCallback finally sets the list and calls
 * the caller back. DAO writes travel as Message objects posted to DaoManager's handler, so they
 * complete after the calling method returns. Refresh times are kept per channel in the store,
 * except for channel 100000, whose time is held in a field and mirrored to config.
 */
package com.MelvaLor.mini.infoflow.channel;

import android.os.Bundle;
import android.os.Message;

import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.dao.DaoManager;
import com.MelvaLor.mini.infoflow.dao.HandlerMessage;
import com.MelvaLor.mini.infoflow.sorting.OrderedItemSorter;
import com.MelvaLor.mini.infoflow.flow.channel.Channel;
import com.MelvaLor.mini.infoflow.flow.channel.ChannelResponse;
import com.MelvaLor.mini.infoflow.config2.InfoflowParams;
import com.MelvaLor.mini.infoflow.config2.InfoflowSender;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ChannelManager extends ChannelController {
   private static ChannelManager instance;
   /**
    * Refresh time of channel 100000 only; 0 means it has not yet been read from config.
    */
   private long cachedRefreshTime = 0L;
   /**
    * Becomes true once handleResponse gets a non-null response.
    */
   public boolean loaded;

   public ChannelManager() {
      this.loaded = false;
      // updateChannel casts store to DefaultChannelStore, and that cast holds because of this
      // assignment.
      this.store = new DefaultChannelStore();
   }

   public static ChannelManager getInstance() {
      if(instance == null) {
         instance = new ChannelManager();
      }

      return instance;
   }

   @Override
   public final String getChannelName(long chId) {
      return this.store.getChannelName(chId);
   }

   @Override
   public final void fetchChannels(boolean cache, ChannelListCallback callback) {
      // When the store has channels the answer is synchronous, and a null callback means nothing
      // happens at all; an empty store triggers an asynchronous DAO load whose callback fills the
      // manager and then answers.
      if(!this.store.isEmpty()) {
         if(callback != null) {
            // A cache value of true returns getStoredChannels, and false returns getChannels.
            callback.onChannels(cache?this.getStoredChannels():this.getChannels());
            return;
         }
      } else {
         // Type 1 is this manager's list, and FilteredChannelCallback receives cache as its
         // refresh flag.
         DaoManager.getInstance().loadItems(1, new FilteredChannelCallback(this, cache, callback));
      }

   }

   public final void syncChannels(List<Channel> channels, ChannelListCallback callback) {
      // The queued payload is built from copy() of each channel rather than from the caller's
      // objects, because the handler reads it later on its own turn.
      ArrayList cpChannels = new ArrayList();
      Iterator resultChannels = channels.iterator();

      while(resultChannels.hasNext()) {
         Channel resultIds = (Channel)resultChannels.next();
         cpChannels.add(resultIds.copy());
      }

      DaoManager dao = DaoManager.getInstance();
      ChannelRefreshCallback listener = new ChannelRefreshCallback(this, callback);
      HandlerMessage message = new HandlerMessage();
      message.worker = listener;
      message.payload = cpChannels;
      Message msg = Message.obtain();
      // Code 10 with arg1 1 posts the copied list with ChannelRefreshCallback as the worker, and
      // that worker's onItemsSaved sets the list and notifies the callback.
      msg.what = 10;
      msg.obj = message;
      msg.arg1 = 1;
      dao.handler.sendMessage(msg);
      ArrayList resultChannels1 = new ArrayList();
      Iterator it = channels.iterator();

      Channel ch;
      // Only channels with isDefault false are collected for storeChannels, which deletes them by
      // id; this loop reads the caller's list, not the copies.
      while(it.hasNext()) {
         ch = (Channel)it.next();
         if(!ch.isDefault) {
            resultChannels1.add(ch);
         }
      }

      storeChannels(resultChannels1);
      // Drops this flag key if it is present, as handleResponse also does after a network refresh.
      if(InfoFlowManager.getInstance().getConfig().contains("FE9DEF275685FE2CDEEB15C717D93C62")) {
         InfoFlowManager.getInstance().getConfig().remove("FE9DEF275685FE2CDEEB15C717D93C62");
      }

   }

   public final void pushChannels(List<Channel> channels, ChannelListCallback callback) {
      DaoManager dao = DaoManager.getInstance();
      // ChannelSyncCallback sets the saved items as the current list and forwards them to
      // callback, which may be null.
      dao.saveItems(1, channels, new ChannelSyncCallback(this, callback));
   }

   public final void updateChannel(Channel newChannel, int type) {
      ((DefaultChannelStore)this.store).updateChannel(newChannel);
      DaoManager dao = DaoManager.getInstance();
      Message msg = Message.obtain();
      msg.what = 35;
      msg.obj = newChannel;
      msg.arg1 = type;
      dao.handler.sendMessage(msg);
   }

   public final long getRefreshTime(long chId) {
      // Channel 100000 keeps its refresh time in cachedRefreshTime and in config, not in the
      // store.
      if(100000L == chId) {
         // Config is re-read whenever the cached value is 0 or less, so an unset key, whose
         // default is 0, is read again on every call.
         if(this.cachedRefreshTime <= 0L) {
            this.cachedRefreshTime = InfoFlowManager.getInstance().getConfig().getLong("3d753d4642716be5fd3b68722801c76f", 0L);
         }

         return this.cachedRefreshTime;
      } else {
         // Other channels use the store's flag and fall back to the DAO's last update for type 1
         // when the flag is 0 or below; for example, a flag of 0 with a DAO time of 1700 returns
         // 1700.
         long refreshTime = this.store.getChannelFlag(chId);
         return refreshTime <= 0L?DaoManager.getInstance().getLastUpdate(1, chId):refreshTime;
      }
   }

   public final void setRefreshTime(long chId, long accessTime) {
      // Times of 0 or below are ignored, so this method can set a refresh time but never clear
      // one.
      if(accessTime > 0L) {
         if(100000L == chId) {
            this.cachedRefreshTime = accessTime;
            InfoFlowManager.getInstance().getConfig().putLong("3d753d4642716be5fd3b68722801c76f", this.cachedRefreshTime);
         } else {
            this.store.setChannelFlag(chId, accessTime);
            // The store changes at once, and the DAO record follows through its refresh message.
            DaoManager.getInstance().sendRefreshMessage(1, chId, accessTime);
         }
      }

   }

   /**
    * Collects every id into one array for a single deleteByIds call, and an empty list makes no
    * DAO call.
    */
   private static void storeChannels(List<Channel> channels) {
      if(!channels.isEmpty()) {
         long[] ids = new long[channels.size()];

         for(int i = 0; i < channels.size(); ++i) {
            ids[i] = channels.get(i).id;
         }

         DaoManager.getInstance().deleteByIds(ids);
      }

   }

   @Override
   public final String getChannelKey() {
      // Read from config on each call, with nothing cached.
      return InfoFlowManager.getInstance().getConfig().getString("abfeba5562a7547b5a4e35c962c07eec", "");
   }

   public final boolean fetchIfNeeded(ChannelListCallback callback) {
      // isDateStale and saveTodayDate come from ChannelController and share this key with
      // handleResponse; when the date is not stale the method returns false and sends no request.
      boolean shouldUpdate = this.isDateStale("06364AA121710B2B4E1E3CAD29703D4F");
      return shouldUpdate?this.requestChannels(callback):false;
   }

   public final boolean requestChannels(ChannelListCallback callback) {
      InfoflowParams params = InfoflowParams.getInstance();
      // Returns sendTask's own result, and the channels arrive later through
      // ChannelResponseCallback; on a failed request that callback does nothing, so callback is
      // never invoked.
      return InfoflowSender.sendTask(params, new ChannelResponseCallback(this, callback));
   }

   final void handleResponse(ChannelResponse response, ChannelListCallback callback) {
      // The date is stamped before the null check, so even an unparsable response counts as
      // today's fetch, and fetchIfNeeded skips until the date is stale again.
      this.saveTodayDate("06364AA121710B2B4E1E3CAD29703D4F");
      if(response != null) {
         ArrayList ids = new ArrayList();
         // Ids are sent only for a non-empty list, and then 100000 is appended; for example,
         // channels 5 and 8 give [5, 8, 100000].
         if(response.channels != null && response.channels.size() > 0) {
            for(Channel ch : response.channels) {
               ids.add(Long.valueOf(ch.id));
            }

            ids.add(Long.valueOf(100000L));
         }

         // This runs before the id message is posted, whatever the size of the list.
         this.pushChannels(response.channels, callback);
         if(!ids.isEmpty()) {
            DaoManager dao = DaoManager.getInstance();
            Message msg = Message.obtain();
            // Code 17 carries the id list as obj.
            msg.what = 17;
            msg.obj = ids;
            dao.handler.sendMessage(msg);
         }

         if(InfoFlowManager.getInstance().getConfig().contains("FE9DEF275685FE2CDEEB15C717D93C62")) {
            InfoFlowManager.getInstance().getConfig().remove("FE9DEF275685FE2CDEEB15C717D93C62");
         }

         this.loaded = true;
      }

   }

   public final void updateRefreshTime(long chId, long subChId, long accessTime, int type) {
      if(accessTime > 0L) {
         // Unlike setRefreshTime, the special check here is on subChId, and chId only travels
         // inside the Bundle.
         if(100000L == subChId) {
            this.cachedRefreshTime = accessTime;
            InfoFlowManager.getInstance().getConfig().putLong("3d753d4642716be5fd3b68722801c76f", this.cachedRefreshTime);
         } else {
            this.store.setChannelFlag(subChId, accessTime);
            DaoManager dao = DaoManager.getInstance();
            Message msg = Message.obtain();
            // Code 36 carries type in arg1 and, as obj, a Bundle holding id, sub_id and
            // refresh_time.
            msg.what = 36;
            msg.arg1 = type;
            Bundle arg = new Bundle();
            arg.putLong("id", chId);
            arg.putLong("sub_id", subChId);
            arg.putLong("refresh_time", accessTime);
            msg.obj = arg;
            dao.handler.sendMessage(msg);
         }
      }

   }

   public final long getLocalRefreshTime(long chId) {
      // Returns only the store's flag, and any value of 0 or less becomes 0 with no DAO fallback,
      // unlike getRefreshTime; for example, -3 returns 0.
      long refreshTime = this.store.getChannelFlag(chId);
      if(refreshTime <= 0L) {
         OrderedItemSorter cacheDao = DaoManager.getInstance().cacheDao;
         refreshTime = 0L;
      }

      return refreshTime;
   }
}
