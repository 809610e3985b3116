/*
 * Callbacks VisibleRangeListener uses to show or hide cards in a list.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.gif;

public abstract interface GifVisibilityListener {
  public abstract void onShow();
  public abstract void onHide();
}
