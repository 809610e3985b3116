/*
 * Per-frame listener that moves an OverlayLayout's top and bottom overlay alpha linearly from
 * their start values by the given deltas. It does this only while the layout still holds the
 * position it was started for. startX and deltaX drive the top alpha, and startY and deltaY drive
 * the bottom one. While the controller's currentMode is 2, both alphas are forced to 0 on every
 * frame.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.animation.ValueAnimator;

final class PositionAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final float deltaX;
    final float deltaY;
    final int index;
    final OverlayLayout item;
    final ImmerseController owner;
    final float startX;
    final float startY;

    PositionAnimationListener(ImmerseController immerseController, OverlayLayout overlayLayout, int index, float startX, float deltaX, float startY, float deltaY) {
        this.owner = immerseController;
        this.item = overlayLayout;
        this.index = index;
        this.startX = startX;
        this.deltaX = deltaX;
        this.startY = startY;
        this.deltaY = deltaY;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        float f = 0.0f;
        if (this.item.getPosition() == this.index) {
            float fraction = animation.getAnimatedFraction();
            OverlayLayout overlayLayout = this.item;
            float f2 = 0.0f;
            if (this.owner.currentMode != 2) {
                // For example, startX 1 and deltaX -1 at fraction 0.25 give a top alpha of 0.75.
                f2 = this.startX + (this.deltaX * fraction);
            }
            overlayLayout.setOverlayAlpha(f2);
            OverlayLayout overlayLayout2 = this.item;
            if (this.owner.currentMode != 2) {
                f = this.startY + (fraction * this.deltaY);
            }
            overlayLayout2.setBottomOverlayAlpha(f);
        } else {
            // The layout has been rebound to another position, so the controller's shared
            // overlayAnimator is cancelled rather than animating the wrong item.
            this.owner.overlayAnimator.cancel();
        }
    }
}
