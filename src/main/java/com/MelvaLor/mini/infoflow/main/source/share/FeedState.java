/*
 * Holds a static instance and a count that MediaScanTask reports after a media scan.
 */
package com.MelvaLor.mini.infoflow.main.source.share;

public final class FeedState {
   public static FeedState instance;
   public int count;
   private boolean enabled = false;
}
