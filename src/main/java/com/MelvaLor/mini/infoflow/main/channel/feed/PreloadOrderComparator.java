package com.MelvaLor.mini.infoflow.main.channel.feed;

import java.util.Comparator;

/**
 * Orders list positions by VideoPreloadHelper.preloadPriority, nearest to the first visible row
 * first.
 */
final class PreloadOrderComparator implements Comparator<Integer> {
   private final int firstVisible;
   private final int downwardIndex;

   PreloadOrderComparator(int firstVisible, int downwardIndex) {
      this.firstVisible = firstVisible;
      this.downwardIndex = downwardIndex;
   }

   @Override
   public int compare(Integer a, Integer b) {
      return VideoPreloadHelper.preloadPriority(firstVisible, a, downwardIndex)
            - VideoPreloadHelper.preloadPriority(firstVisible, b, downwardIndex);
   }
}
