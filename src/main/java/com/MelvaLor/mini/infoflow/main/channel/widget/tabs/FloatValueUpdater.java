/*
 * Update listener that writes each float animated value into the given CardState's alpha and
 * invalidates the ChannelBar so the new alpha is drawn; needs a float-valued animator.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.animation.ValueAnimator;

final class FloatValueUpdater implements ValueAnimator.AnimatorUpdateListener {
    final ChannelBar view;
    final CardState item;

    FloatValueUpdater(final ChannelBar view, final CardState item) {
        super();
        this.view = view;
        this.item = item;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        this.item.alpha = (float)valueAnimator.getAnimatedValue();
        this.view.invalidate();
    }
}
