/*
 * Progress callback handed to PreLoader.add; it ignores every info event.
 */
package com.MelvaLor.mini.infoflow.main.business.media.source.preload;

import com.uc.apollo.preload.PreloadListener;

final class PreloadInfoListener implements PreloadListener {
   @Override
   public final void onInfo(String key, int what, int extra) {
   }
}
