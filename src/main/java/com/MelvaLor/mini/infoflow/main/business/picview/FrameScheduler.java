package com.MelvaLor.mini.infoflow.main.business.picview;

import android.view.View;

public final class FrameScheduler {

  /**
   * Runs the animation step again after about one frame (16 ms).
   */
  public static void postNextFrame(View view, Runnable animation) {
    // Uses 16 ms as the delay, roughly one frame at 60 Hz.
    view.postDelayed(animation, 16);
  }


  /** Runs the step on the view's next animation frame. */
  public static void postOnAnimation(View view, Runnable animation) {
    view.postOnAnimation(animation);
  }

}
