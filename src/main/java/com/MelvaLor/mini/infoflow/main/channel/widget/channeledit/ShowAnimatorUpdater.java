/*
 * Grows and fades in the owner's close button by setting alpha and scale to the animated fraction.
 * For example, a fraction of 0.25 gives 0.25, and 1 gives full size.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit;

import android.animation.ValueAnimator;

final class ShowAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final ChannelItemView owner;

    ShowAnimatorUpdater(ChannelItemView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = animation.getAnimatedFraction();
        this.owner.closeButton.setAlpha(value);
        this.owner.closeButton.setScaleX(value);
        this.owner.closeButton.setScaleY(value);
    }
}
