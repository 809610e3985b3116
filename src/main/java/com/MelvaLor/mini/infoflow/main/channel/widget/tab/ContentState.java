/*
 * Mutable holder pairing a start and end index with a LoadState.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

public final class ContentState {
   public int endIndex;
   public int startIndex;
   LoadState tabInfo;
}
