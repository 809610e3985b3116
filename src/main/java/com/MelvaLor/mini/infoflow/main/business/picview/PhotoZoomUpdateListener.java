/*
 * Drives the photo's offset during a show or hide animation: each frame scales the animated
 * fraction by maxOffset, copies the sum with translationY into the inner view's offsetY, and
 * redraws.
 */
package com.MelvaLor.mini.infoflow.main.business.picview;

import android.animation.ValueAnimator;

final class PhotoZoomUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ZoomImageView2 photoView2;

    PhotoZoomUpdateListener(ZoomImageView2 zoomImageView2) {
        photoView2 = zoomImageView2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {

        // The cast truncates, so a fraction of 0.5 with maxOffset 201 gives 100.
        photoView2.currentOffset = (int) (((Float) valueAnimator.getAnimatedValue()) * photoView2.maxOffset);
        // The touch offset follows what is drawn after invalidate.
        photoView2.photoView.offsetY = photoView2.translationY + photoView2.currentOffset;
        photoView2.invalidate();
    }

}
