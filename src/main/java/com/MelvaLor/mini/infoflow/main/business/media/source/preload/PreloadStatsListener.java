/*
 * Passes preloader statistics to PreloadManager.uploadStats and returns its result, which is false
 * only for null.
 */
package com.MelvaLor.mini.infoflow.main.business.media.source.preload;

import com.uc.apollo.preload.StatisticUploadListener;

import java.util.HashMap;

final class PreloadStatsListener implements StatisticUploadListener {
   @Override
   public final boolean onUpload(HashMap<String, String> stats) {
      return PreloadManager.uploadStats(stats);
   }
}
