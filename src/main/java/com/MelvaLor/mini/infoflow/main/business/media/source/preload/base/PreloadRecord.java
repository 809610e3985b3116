/*
 * Holds one URL's preload state, resolved media and play parameters, and a validity window on the
 * uptime clock.
 */
package com.MelvaLor.mini.infoflow.main.business.media.source.preload.base;

import android.os.SystemClock;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.MediaItem;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model2.PlayItem;

public final class PreloadRecord {
   final BaseSourcePreLoadManager owner;
   public MediaItem playParams;
   public PlayItem media;
   public int duration;
   public long startTime;
   /**
    * Absolute uptime deadline; isExpired is true once uptime is strictly past it, so the zero held
    * by new or failed records counts as expired.
    */
   public long expireTime;
   public PreloadState state;
   public Runnable onReady;

   public PreloadRecord(BaseSourcePreLoadManager owner) {
      this.owner = owner;
      this.playParams = null;
      this.media = null;
      this.duration = 0;
      this.startTime = 0L;
      this.expireTime = 0L;
      this.state = PreloadState.INIT;
      this.onReady = null;
   }

   public final boolean isExpired() {
      boolean expired;
      if(SystemClock.uptimeMillis() > this.expireTime) {
         expired = true;
      } else {
         expired = false;
      }

      return expired;
   }
}
