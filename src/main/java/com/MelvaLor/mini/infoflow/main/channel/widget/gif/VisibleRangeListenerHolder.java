/*
 * Holds the single shared VisibleRangeListener, created when this class initializes.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.gif;

public final class VisibleRangeListenerHolder {
  private static final VisibleRangeListener INSTANCE = new VisibleRangeListener((byte) 0);

  public static VisibleRangeListener getInstance() {
    return INSTANCE;
  }

}
