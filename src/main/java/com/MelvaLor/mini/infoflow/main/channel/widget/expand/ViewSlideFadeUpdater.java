/*
 * Fades a view in and slides it down into place. At fraction 0 it is transparent and distance
 * pixels above; at 0.5 it is half opaque and half that offset up. The panel is invalidated on each
 * frame.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.expand;

import android.animation.ValueAnimator;
import android.view.View;

final class ViewSlideFadeUpdater implements ValueAnimator.AnimatorUpdateListener {

    final InterestRevealPanel owner;

    final View view;

    final float distance;

    ViewSlideFadeUpdater(InterestRevealPanel interestShowPanel, View realView, float f) {
        owner = interestShowPanel;
        view = realView;
        distance = f;
    }

    @Override public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        view.setAlpha(fraction);
        view.setTranslationY((1 - fraction) * -distance);
        owner.invalidate();
    }
}
