/*
 * Applies each frame's Float value of a float animator to the target view's alpha; animateAlpha in
 * InterestPanelView creates one for each view it fades.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.animation.ValueAnimator;
import android.view.View;

final class ViewAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final InterestPanelView owner;
    final View target;

    ViewAlphaUpdateListener(InterestPanelView owner, View target) {
        this.owner = owner;
        this.target = target;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.target.setAlpha((Float) valueAnimator.getAnimatedValue());
    }
}
