/*
 * Updates three overlay alphas on an OverlayLayout while a ValueAnimator runs, for as long as the
 * layout still shows the position the animation was started for. Each alpha is a linear blend of a
 * start value and a delta scaled by the animated fraction. When the layout's position changes
 * mid-animation, the update stops the holder's position animator instead of painting.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.animation.ValueAnimator;

/**
 * The constructor takes values in pairs: the first float of each pair is a start value and the
 * second is added after being scaled by the fraction.
 */
final class MirrorAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    final ImmerseController holder;
    final OverlayLayout overlayBackgroundView;
    final int targetPosition;
    final float nextPositionOverlayViewAlpha;
    final float nextPositionOverLayOverlayViewAlpha;
    final float currentPositionAlpha;
    final float nextPositionAlpha;
    final float currentPositionOverLayAlpha;
    final float nextPositionOverLayAlpha;

    MirrorAnimationUpdater(ImmerseController infoFlowListAdapter, OverlayLayout overlayLayout,
                           int targetPosition, float nextPositionOverlayViewAlpha,
                           float nextPositionOverLayOverlayViewAlpha, float currentPositionAlpha,
                           float nextPositionAlpha, float currentPositionOverLayAlpha,
                           float nextPositionOverLayAlpha) {
        holder = infoFlowListAdapter;
        overlayBackgroundView = overlayLayout;
        this.targetPosition = targetPosition;
        this.nextPositionOverlayViewAlpha = nextPositionOverlayViewAlpha;
        this.nextPositionOverLayOverlayViewAlpha = nextPositionOverLayOverlayViewAlpha;
        this.currentPositionAlpha = currentPositionAlpha;
        this.nextPositionAlpha = nextPositionAlpha;
        this.currentPositionOverLayAlpha = currentPositionOverLayAlpha;
        this.nextPositionOverLayAlpha = nextPositionOverLayAlpha;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Guards against painting a stale position; any mismatch cancels the whole animation
        // rather than skipping a single frame.
        if (overlayBackgroundView.getPosition() == targetPosition) {
            float animatedFraction = valueAnimator.getAnimatedFraction();
            // Example: start 0.2, delta 0.6 and fraction 0.5 give 0.2 + 0.3 = 0.5; fraction 1
            // gives the final 0.8.
            overlayBackgroundView.setOverlayAlpha(nextPositionOverlayViewAlpha + (nextPositionOverLayOverlayViewAlpha * animatedFraction));
            overlayBackgroundView.setBottomOverlayAlpha(currentPositionAlpha + (nextPositionAlpha * animatedFraction));
            overlayBackgroundView.setTopOverlayAlpha(currentPositionOverLayAlpha + (nextPositionOverLayAlpha * animatedFraction));
            return;
        }
        holder.positionAnimator.cancel();
    }
}
