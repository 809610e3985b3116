/*
 * Feeds VPS results back into a BaseSourcePreLoadManager. A matching result marks its record
 * FINISH with media and then runs the record's onReady inside onResult, while an error marks it
 * FINISH without media and is not filtered by the TYPE_MULTI bit.
 */
package com.MelvaLor.mini.infoflow.main.business.media.source.preload.base;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.MediaItem;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model2.PlayItem;
import com.MelvaLor.mini.infoflow.main.business.vps.VpsListener;

final class PlayerEventAdapter implements VpsListener {
   final BaseSourcePreLoadManager owner;

   @Override
   public final void onResult(MediaItem item, PlayItem media) {
      BaseSourcePreLoadManager.onPreloadPrepared();
      if((item.total & MediaItem.TYPE_MULTI) != 0 && item.title != null && this.owner.preloadRecords.containsKey(item.title)) {
         PreloadRecord record = this.owner.preloadRecords.get(item.title);
         this.owner.updatePreloadState(item, media, true);
         if(record.onReady != null) {
            record.onReady.run();
         }
      }

   }

   PlayerEventAdapter(BaseSourcePreLoadManager owner) {
      this.owner = owner;
   }

   @Override
   public final void onError(MediaItem item, int errorCode) {
      BaseSourcePreLoadManager.onPreloadError();
      if(item.title != null && this.owner.preloadRecords.containsKey(item.title)) {
         this.owner.updatePreloadState(item, null, false);
      }

   }
}
