/*
 * Creates one MediaPreloadManager when the class loads and returns that same instance on every
 * call.
 */
package com.MelvaLor.mini.infoflow.main.business.media.source.preload;

public final class PreloadManagerHolder {
   private static MediaPreloadManager instance = new MediaPreloadManager((byte)0);

   public static MediaPreloadManager getInstance() {
      return instance;
   }
}
