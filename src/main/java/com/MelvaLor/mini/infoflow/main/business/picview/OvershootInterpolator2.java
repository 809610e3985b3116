/*
 * Supplies an exponential ease-out curve for animations: progress rises fast at first and slows as
 * t nears 1.
 */
package com.MelvaLor.mini.infoflow.main.business.picview;

import android.view.animation.Interpolator;

final class OvershootInterpolator2 implements Interpolator {
  final PicViewPanel panel;

  OvershootInterpolator2(PicViewPanel panel) {
    this.panel = panel;
  }

  @Override
  public float getInterpolation(float t) {
    // exponential ease-out, pinned to 1 at the end
    float result;
    // At t = 1 the formula would give 1.001 × (1 − 2^−10) ≈ 1.0000225, just past 1, so the end is
    // pinned to exactly 1.
    if (t == 1.0f) {
      result = 1.0f;
    } else {
      result =
          (float)
              (1.001 * (1.0 - Math.pow(2.0, -10.0f * t)));
    }
    return result;
  }

}
