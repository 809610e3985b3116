package com.MelvaLor.mini.feature.card;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * A card fades as it is swiped away.
 */
final class DismissUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SwipeDismissHelper helper;
    final View view;

    DismissUpdateListener(SwipeDismissHelper helper, View view) {
        this.helper = helper;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Alpha comes from the helper for the view, not from the animation's value.
        view.setAlpha(helper.getAlphaForView(view));
    }
}
