/*
 * Callback with no arguments, which TipChannelManager fires after each save of its tip set.
 */
package com.MelvaLor.mini.infoflow.channel;

public interface ChannelChangeListener {
   void onChanged();
}
