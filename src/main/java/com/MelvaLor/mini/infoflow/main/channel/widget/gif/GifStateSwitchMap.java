package com.MelvaLor.mini.infoflow.main.channel.widget.gif;

// Maps each GifState value to its case number in GifCard's state switch
final class GifStateSwitchMap {
  /**
   * Sized by the count of states; each state value minus one is the slot, so values start at 1.
   */
  static final int[] CASES = new int[GifState.values().length];

  static {
    // A missing constant only leaves its slot 0, which hits the default case.
    try {
      CASES[GifState.IDLE - 1] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      CASES[GifState.LOADING - 1] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      CASES[GifState.PLAYING - 1] = 3;
    } catch (NoSuchFieldError e) {}
  }
}
