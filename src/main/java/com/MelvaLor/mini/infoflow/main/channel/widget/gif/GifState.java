package com.MelvaLor.mini.infoflow.main.channel.widget.gif;

/**
 * States of a GIF card (from one): placeholder shown, file loading, GIF playing.
 */
final class GifState {
  static final int IDLE = 1;
  static final int LOADING = 2;
  static final int PLAYING = 3;

  private static final int[] VALUES = {IDLE, LOADING, PLAYING};

  static int[] values() {
    return VALUES.clone();
  }
}
