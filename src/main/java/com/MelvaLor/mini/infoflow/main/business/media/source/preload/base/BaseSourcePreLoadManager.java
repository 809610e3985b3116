/*
 * Tracks per-URL preload requests for play sources and the media they resolve to. preload prunes
 * stale records, skips URLs already busy, sends a PRELOAD request through dispatchPreload, which
 * subclasses override, and stores a PRELOADING record. PlayerEventAdapter then calls
 * updatePreloadState to mark the record FINISH and set its expiry, and isPreloaded and
 * getPreloadedMedia read the result. Records are keyed by URL, and results are looked up by their
 * item title.
 */
package com.MelvaLor.mini.infoflow.main.business.media.source.preload.base;

import android.os.SystemClock;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.MediaItem;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.PlaySourceType;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model2.PlayItem;
import com.MelvaLor.mini.infoflow.main.business.media.source.preload.EpisodePreloader;
import com.MelvaLor.mini.infoflow.main.business.vps.VpsListener;
import com.uc.common.util.text.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BaseSourcePreLoadManager {
   protected static final String TAG = EpisodePreloader.class.getName();
   /**
    * A record stays valid for its duration times this many milliseconds, so a duration of 30 gives
    * 30000 ms.
    */
   public static long cacheTimeUnitMs = 1000L;
   protected ConcurrentHashMap<String, PreloadRecord> preloadRecords = new ConcurrentHashMap<>();
   public VpsListener playerListener = new PlayerEventAdapter(this);

   public static void onPreloadPrepared() {
   }

   public static void onPreloadError() {
   }

   public void dispatchPreload(com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.PlayItem request, int flags) {
   }

   /**
    * Returns true only when a new request was dispatched; an empty URL, or one whose record is
    * PRELOADING or FINISH, returns false.
    */
   public final boolean preload(String url, String articleId, String playUrl, String language, Runnable onReady) {
      Iterator<Map.Entry<String, PreloadRecord>> iterator = this.preloadRecords.entrySet().iterator();

      // Drop empty records and finished ones whose media is missing or expired.
      while(iterator.hasNext()) {
         PreloadRecord record = iterator.next().getValue();
         // A failed result leaves FINISH with null media, so its record is dropped here on the
         // next call and the URL can be requested again.
         if(record != null && !(PreloadState.FINISH.equals(record.state) && (record.media == null || record.isExpired()))) {
            continue;
         }

         iterator.remove();
      }

      if(StringUtils.isNotEmpty(url)) {
         PreloadState[] busyStates = new PreloadState[]{PreloadState.PRELOADING, PreloadState.FINISH};
         boolean inProgress = false;
         if(url != null) {
            PreloadRecord existing = this.preloadRecords.get(url);
            if(existing != null) {
               PreloadState state = existing.state;

               // A record still PRELOADING blocks a second request for the same URL until a result
               // or error arrives.
               for(int i = 0; i < 2; ++i) {
                  PreloadState busyState = busyStates[i];
                  if(busyState != null && busyState.equals(state)) {
                     inProgress = true;
                     break;
                  }
               }
            }
         }

         if(!inProgress) {
            PreloadRecord newRecord = new PreloadRecord(this);
            newRecord.state = PreloadState.PRELOADING;
            newRecord.onReady = onReady;
            com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.PlayItem request = new com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.PlayItem();
            request.url = url;
            request.type = PlaySourceType.PRELOAD;
            request.playUrl = playUrl;
            request.language = language;
            // onResult only accepts results whose total carries this same TYPE_MULTI bit.
            int flags = MediaItem.TYPE_MULTI;
            if(!StringUtils.isEmpty(articleId)) {
               HashMap<String, String> extras = new HashMap<>();
               extras.put("xss_aid", articleId);
            }

            // The record is stored after dispatch, so a result delivered during dispatchPreload
            // finds no record and is ignored.
            this.dispatchPreload(request, flags);
            this.preloadRecords.put(url, newRecord);
            return true;
         }
      }

      return false;
   }

   /**
    * True only for a FINISH record with media that is not yet past expireTime; failed results
    * clear media and never count.
    */
   public final boolean isPreloaded(String url) {
      boolean preloaded;
      if(url != null) {
         PreloadRecord record = this.preloadRecords.get(url);
         if(record != null && PreloadState.FINISH.equals(record.state)) {
            if(record.media != null && !record.isExpired()) {
               preloaded = true;
               return preloaded;
            }
         }
      }

      preloaded = false;
      return preloaded;
   }

   /**
    * Returns the media of any FINISH record whether or not it has expired, after setting that
    * stored object's title to url; returns null if there is no record, it is not FINISH, or it has
    * no media.
    */
   public final PlayItem getPreloadedMedia(String url) {
      PlayItem media = null;
      if(url != null) {
         PreloadRecord record = this.preloadRecords.get(url);
         if(record != null && PreloadState.FINISH.equals(record.state)) {
            PlayItem cached = record.media;
            media = null;
            if(cached != null) {
               record.media.title = url;
               media = record.media;
            }
         }
      }

      return media;
   }

   /**
    * Only records already present under item.title are changed. On success expireTime is uptime
    * plus media.index times cacheTimeUnitMs: index 60 at uptime 5000 gives 65000. On failure the
    * record is cleared but still marked FINISH.
    */
   public final void updatePreloadState(MediaItem item, PlayItem media, boolean success) {
      if(!StringUtils.isEmpty(item.title) && this.preloadRecords.containsKey(item.title)) {
         if(success) {
            PreloadRecord record = this.preloadRecords.get(item.title);
            record.startTime = SystemClock.uptimeMillis();
            record.duration = media.index;
            record.expireTime = record.startTime + record.duration * cacheTimeUnitMs;
            record.playParams = item;
            record.media = media;
            record.state = PreloadState.FINISH;
         } else {
            PreloadRecord record = this.preloadRecords.get(item.title);
            record.media = null;
            record.duration = 0;
            record.startTime = 0L;
            record.expireTime = 0L;
            record.state = PreloadState.FINISH;
         }
      }

   }
}
