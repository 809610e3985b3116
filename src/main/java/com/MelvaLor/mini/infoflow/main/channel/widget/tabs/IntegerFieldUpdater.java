/*
 * Update listener that copies an integer animated value into the interest panel's overlayAlpha and
 * invalidates the panel so it redraws. It needs an int-valued animator, since the value is cast to
 * Integer.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.animation.ValueAnimator;

public final class IntegerFieldUpdater implements ValueAnimator.AnimatorUpdateListener
{
    final InterestPanelView owner;
    
    public IntegerFieldUpdater(final InterestPanelView owner) {
        super();
                                                        this.owner =  owner;;
    }
    
    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        this.owner.overlayAlpha = (int)(Integer)valueAnimator.getAnimatedValue();
        this.owner.invalidate();
    }
}
