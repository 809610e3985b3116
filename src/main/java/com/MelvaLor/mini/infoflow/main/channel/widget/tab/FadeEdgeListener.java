package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

/**
 * Single callback that reports the current dragging state as a flag.
 */
public interface FadeEdgeListener {
   void onDragging(boolean dragging);
}
