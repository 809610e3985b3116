/*
 * Fades a CardState's front and back views together: each frame sets both alphas to the animated
 * fraction, 0 to 1, and invalidates the ChannelBar so they redraw.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.animation.ValueAnimator;

final class FractionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ChannelBar view;
    final CardState holder;

    FractionUpdateListener(ChannelBar view, CardState holder) {
        this.view = view;
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        holder.frontView.alpha = animation.getAnimatedFraction();
        holder.backView.alpha = animation.getAnimatedFraction();
        view.invalidate();
    }
}
