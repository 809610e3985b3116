/*
 * Declares the step that trims a preload queue by a given number of items; TrimCacheEvictor
 * removes them from the front.
 */
package com.MelvaLor.mini.infoflow.main.business.media.source.preload;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model2.PlayItem;

import java.util.LinkedList;

abstract class CacheEvictor {
   private CacheEvictor() {
   }

   CacheEvictor(byte ignored) {
      this();
   }

   abstract void evict(LinkedList<PlayItem> items, int count);
}
