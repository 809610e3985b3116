/*
 * Hands playable items to the Apollo PreLoader and keeps them in a bounded FIFO queue, evicting
 * the oldest through a CacheEvictor once a configured limit is reached. The constructor
 * initializes Apollo and registers PreloadStatsListener, whose statistics come back into
 * uploadStats as one analytics event.
 */
package com.MelvaLor.mini.infoflow.main.business.media.source.preload;

import com.MelvaLor.mini.infoflow.config.ConfigReader;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model2.PlayItem;
import com.uc.apollo.Initializer;
import com.uc.apollo.preload.PreLoader;
import com.uc.base.wa.WaBodyBuilder;
import com.uc.base.wa.WaEntry;
import com.uc.common.util.app.AppContextProvider;
import com.uc.common.util.text.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public final class PreloadManager {
   /**
    * Default passed to ConfigReader for the per-batch limit, set to 3 in the static block.
    */
   private static int maxPreloadCount;
   private LinkedList<PlayItem> preloadQueue;
   private CacheEvictor evictor;
   /**
    * Keyed by item title; the first item stored under a title is kept and later ones are not
    * added.
    */
   protected HashMap<String, PlayItem> preloadedByUrl;

   public PreloadManager() {
      this.preloadQueue = new LinkedList<>();
      this.evictor = new TrimCacheEvictor((byte)0);
      this.preloadedByUrl = new HashMap<>();
      Initializer.init(AppContextProvider.getAppContext());
      PreLoader.setStatisticUploadListener(new PreloadStatsListener());
   }

   public final void preload(PlayItem item) {
      if(item != null && StringUtils.isNotEmpty(item.title) && StringUtils.isNotEmpty(item.getCurrentPlayUrl())) {
         int limit = ConfigReader.getIntOr("iflow_video_preload_once", maxPreloadCount);
         // Example: with limit 3 and 5 queued items, evict gets 5 - 3 + 1 = 3, leaving 2 before
         // the new item makes 3; with limit 0 the whole queue is emptied.
         if(this.preloadQueue.size() >= limit) {
            // Make room so the queue holds at most limit items once this one is added.
            this.evictor.evict(this.preloadQueue, this.preloadQueue.size() - limit + 1);
         }

         new StringBuilder("===================preload : ").append(item.cover);
         PreLoader.add(item.title, item.getCurrentPlayUrl(), item.playList != null ? item.playList.name : null, new PreloadInfoListener());
         this.preloadQueue.add(item);
         if(!this.preloadedByUrl.containsKey(item.title)) {
            this.preloadedByUrl.put(item.title, item);
         }
      }

   }

   /**
    * Copies every entry into one event tagged with the ev_ct value and returns true; null stats
    * upload nothing and return false.
    */
   public static boolean uploadStats(HashMap<String, String> stats) {
      boolean uploaded;
      if(stats != null) {
         WaBodyBuilder event = (new WaBodyBuilder()).put("ev_ct", "ct_video_core");
         Iterator<Map.Entry<String, String>> iterator = stats.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            event.put(entry.getKey(), entry.getValue());
         }

         WaEntry.upload("infoflowdev", event, new String[0]);
         uploaded = true;
      } else {
         uploaded = false;
      }

      return uploaded;
   }

   static {
      maxPreloadCount = 3;
   }
}
