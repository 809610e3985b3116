package com.MelvaLor.mini.feature.card;

import android.animation.ValueAnimator;

/**
 * Moves a card from one top and scale to another as its animation runs (0 to 1).
 */
final class SlideBackUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CardStackView stackView;
    final float toScale;
    final float fromScale;
    final int toTop;
    final int fromTop;
    final MultiWindowCard card;

    SlideBackUpdateListener(CardStackView stackView, float toScale, float fromScale, int toTop, int fromTop, MultiWindowCard card) {
        this.stackView = stackView;
        this.toScale = toScale;
        this.fromScale = fromScale;
        this.toTop = toTop;
        this.fromTop = fromTop;
        this.card = card;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must give Floats. 0 gives the from values and 1 the to values: a top going
        // from 0 to -200 is -100 at 0.5.
        float f = (Float) animation.getAnimatedValue();
        card.applyTransform((int) (fromTop + (toTop - fromTop) * f), fromScale + (toScale - fromScale) * f);
        stackView.invalidate();
    }
}
