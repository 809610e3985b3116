/*
 * Runs once the source manager has resolved the page URL. It fetches the media stored for that URL
 * and passes it to cachePreloaded, which builds an item from info when none is found.
 */
package com.MelvaLor.mini.infoflow.main.business.media.source.preload.base;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model2.PlayItem;
import com.MelvaLor.mini.infoflow.main.business.media.source.preload.PreloadInfo;

final class PreloadTask implements Runnable {
   final PreloadScheduler scheduler;
   final PreloadInfo info;

   PreloadTask(PreloadScheduler scheduler, PreloadInfo info) {
      this.scheduler = scheduler;
      this.info = info;
   }

   @Override
   public final void run() {
      new StringBuilder("BaseSourcePreLoadManager : preloadVideo start load video : ").append(this.info.videoTitle);
      PlayItem media = this.scheduler.sourceManager.getPreloadedMedia(this.info.pageUrl);
      this.scheduler.cachePreloaded(this.info, media);
   }
}
