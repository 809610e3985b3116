/*
 * Animates a zoom on the photo view from startScale to endScale around a fixed pivot over 200 ms.
 * Each run computes the target scale for the elapsed time, applies it as a ratio to the current
 * matrix, and posts itself again about one frame later until the interpolated value reaches 1.
 */
package com.MelvaLor.mini.infoflow.main.business.picview;

import android.widget.ImageView;

final class ScaleAnimator implements Runnable {

  private final float pivotX;
  private final float pivotY;
  private final long startTime;
  private final float startScale;
  private final float endScale;
  final ZoomImageView photoView;

  public ScaleAnimator(ZoomImageView photoView, float startScale,
      float endScale, float pivotX, float pivotY) {
    this.photoView = photoView;
    this.pivotX = pivotX;
    this.pivotY = pivotY;
    // Elapsed time counts from construction, not from the first run.
    startTime = System.currentTimeMillis();
    this.startScale = startScale;
    this.endScale = endScale;
  }

  @Override
  public void run() {
    ImageView v = photoView.getImageView();
    // If the image view is gone, the animation stops without posting again.
    if (v == null) {
      return;
    }

    // For example, 100 ms elapsed gives t = 0.5; after 200 ms t stays at 1.
    float t = Math.min(1f, (System.currentTimeMillis() - startTime)
        * 1.0f / 200.0f);
    float value = photoView.interpolator.getInterpolation(t);

    float scale = startScale + value * (endScale - startScale);
    // postScale multiplies the existing matrix, so the step is target over current: at current 1.5
    // and target 2 the step is about 1.333.
    float deltaScale = scale / photoView.getScale();

    photoView.imageMatrix.postScale(deltaScale, deltaScale, pivotX, pivotY);
    photoView.applyMatrix();
    // The animation ends only once the value reaches 1, so the interpolator must return at least 1
    // at t = 1.
    if (value < 1f) {
      FrameScheduler.postNextFrame(v, this);
    }
  }
}
