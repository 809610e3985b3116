/*
 * Decides how a PreloadInfo is preloaded. With a video URI it queues an item straight into
 * PreloadManager. Without one, and if needsVps is set, it asks the source manager to resolve the
 * page URL first, with a PreloadTask that finishes the job once the source is ready. Both managers
 * are public fields and must be set before scheduling.
 */
package com.MelvaLor.mini.infoflow.main.business.media.source.preload.base;

import com.MelvaLor.mini.infoflow.base.system.SystemUtil;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model2.PlayItem;
import com.MelvaLor.mini.infoflow.main.business.media.source.preload.PreloadInfo;
import com.MelvaLor.mini.infoflow.main.business.media.source.preload.PreloadManager;
import com.uc.common.util.text.StringUtils;

public class PreloadScheduler {
   public BaseSourcePreLoadManager sourceManager;
   public PreloadManager preloadManager;

   public boolean schedulePreload(PreloadInfo info) {
      boolean scheduled = false;
      if(SystemUtil.isPreloadAllowed() && info != null) {
         if(info != null && info.canPreload && StringUtils.isNotEmpty(info.videoUri)) {
            scheduled = true;
         }

         // A known video URI is preloaded directly; otherwise the play source is resolved first.
         if(scheduled) {
            new StringBuilder("BaseSourcePreLoadManager : preloadVideo start load video : ").append(info.videoTitle);
            this.cachePreloaded(info, null);
         } else if(info.needsVps) {
            new StringBuilder("BaseSourcePreLoadManager : preloadVideo start load vps : ").append(info.videoTitle);
            // info.format fills the playUrl parameter and info.source the language parameter.
            this.sourceManager.preload(info.pageUrl, info.articleId, info.format, info.source, new PreloadTask(this, info));
         }

         // Returns true whenever preloading is allowed and info is non-null, even if neither
         // branch started work.
         scheduled = true;
      }

      return scheduled;
   }

   /**
    * Does nothing and returns false when canPreload is off; otherwise the item, built from info
    * when media is null, gets info.videoTitle as cover and is queued.
    */
   public final boolean cachePreloaded(PreloadInfo info, PlayItem media) {
      boolean cached = false;
      if(info != null && info.canPreload) {
         PlayItem item = media;
         if(media == null) {
            item = new PlayItem();
            item.title = info.pageUrl;
            item.addUrl(info.videoUri);
            item.cover = info.videoTitle;
         }

         item.cover = info.videoTitle;
         this.preloadManager.preload(item);
         cached = true;
      }

      return cached;
   }
}
