/*
 * Shrinks and fades the owner's close button as an animation runs, setting alpha and scale to 1
 * minus the fraction. For example, a fraction of 0.25 gives 0.75.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit;

import android.animation.ValueAnimator;

final class HideAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final ChannelItemView owner;

    HideAnimatorUpdater(ChannelItemView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = 1.0F - animation.getAnimatedFraction();
        this.owner.closeButton.setAlpha(value);
        this.owner.closeButton.setScaleX(value);
        this.owner.closeButton.setScaleY(value);
    }
}
