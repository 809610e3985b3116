package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

/**
 * Told whether the tab strip draws its faded edges.
 */
public interface FadeEdgeListener {
   void onFadeEdgeEnabled(boolean enabled);
}
