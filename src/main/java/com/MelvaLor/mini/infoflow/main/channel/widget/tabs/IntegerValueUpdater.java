/*
 * Update listener that stores each Integer animated value in the channel bar's alpha field and
 * invalidates the bar. It expects an int-valued animator.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.animation.ValueAnimator;

public final class IntegerValueUpdater implements ValueAnimator.AnimatorUpdateListener {
    final ChannelBar target;

    public IntegerValueUpdater(final ChannelBar target) {
        super();
        this.target =  target;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        this.target.alpha = (Integer)valueAnimator.getAnimatedValue();
        this.target.invalidate();
    }
}
