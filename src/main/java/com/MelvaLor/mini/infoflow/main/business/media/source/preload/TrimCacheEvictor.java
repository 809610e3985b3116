/*
 * Evicts the oldest items from the queue front and tells PreLoader to drop each one by title.
 */
package com.MelvaLor.mini.infoflow.main.business.media.source.preload;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model2.PlayItem;
import com.uc.apollo.preload.PreLoader;
import com.uc.common.util.text.StringUtils;

import java.util.LinkedList;

final class TrimCacheEvictor extends CacheEvictor {
   private TrimCacheEvictor() {
      super((byte)0);
   }

   @Override
   public final void evict(LinkedList<PlayItem> items, int count) {
      if(items != null) {
         // The count is capped at the queue size, so asking for 5 on a 2-item list removes 2
         // without removeFirst throwing. Items with an empty title are dequeued but not removed
         // from PreLoader.
         int size = items.size();
         int removeCount = count;
         if(size < count) {
            removeCount = items.size();
         }

         for(int i = 0; i < removeCount; ++i) {
            PlayItem item = items.removeFirst();
            if(item != null && StringUtils.isNotEmpty(item.title)) {
               PreLoader.remove(item.title);
            }
         }
      }

   }

   TrimCacheEvictor(byte ignored) {
      this();
   }
}
