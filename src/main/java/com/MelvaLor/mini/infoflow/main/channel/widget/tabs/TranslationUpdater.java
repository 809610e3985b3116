/*
 * Update listener that moves a view horizontally, setting its translationX from the int-valued
 * animator's current Integer value.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.animation.ValueAnimator;
import android.view.View;

public final class TranslationUpdater implements ValueAnimator.AnimatorUpdateListener {
    final InterestPanelView owner;
    final View view;

    public TranslationUpdater(final InterestPanelView owner, final View view) {
        super();
this.owner =owner;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        this.view.setTranslationX((float)(int)(Integer)valueAnimator.getAnimatedValue());
    }
}
