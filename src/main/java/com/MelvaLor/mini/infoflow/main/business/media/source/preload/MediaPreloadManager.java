/*
 * Scheduler wired with an EpisodePreloader as source manager and a PreloadManager as preload
 * manager; PreloadManagerHolder creates the single instance.
 */
package com.MelvaLor.mini.infoflow.main.business.media.source.preload;

import android.os.Looper;

import com.MelvaLor.mini.infoflow.main.business.media.source.preload.base.PreloadScheduler;
import com.ucweb.download.util.Logger;

public final class MediaPreloadManager extends PreloadScheduler {
   MediaPreloadManager(byte ignored) {
      this();
   }

   private MediaPreloadManager() {
      this.sourceManager = new EpisodePreloader();
      this.preloadManager = new PreloadManager();
   }

   @Override
   public final boolean schedulePreload(PreloadInfo info) {
      // Logger.report runs only off the main thread, and the preload still goes ahead.
      if(Looper.myLooper() != Looper.getMainLooper()) {
         Logger.report("Main Thread");
      }

      return super.schedulePreload(info);
   }
}
