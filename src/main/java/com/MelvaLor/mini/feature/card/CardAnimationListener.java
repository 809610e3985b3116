/*
 * Per-frame listener that interpolates a vertical translation and a second value between start and
 * end pairs. It applies both to one MultiWindowCard, then redraws the stack view.
 */
package com.MelvaLor.mini.feature.card;

import android.animation.ValueAnimator;

/**
 * CARD的动画变化监听器
 */
public final class CardAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    final CardStackView stackView;
    final float startAlpha;
    final float endAlpha;
    final int startY;
    final int endY;
    final MultiWindowCard card;

    public CardAnimationListener(CardStackView stackView,
                                             float startAlpha,
                                             float endAlpha,
                                             int startY,
                                             int endY,
                                             MultiWindowCard card) {
        this.stackView = stackView;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.startY = startY;
        this.endY = endY;
        this.card = card;
    }

    /**
     * 缩放动画会有位置的变化,这里也需要动态改变
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float percentage = (Float) animation.getAnimatedValue();

        // Both values map progress 0 to the end value and 1 to the start value. With startY 0,
        // endY 200 and progress 0.5, the translation is 100. currentAlpha becomes the scale
        // argument of applyTransform, which sets scaleX and scaleY about the top-centre pivot.
        float currentAlpha = endAlpha + percentage * (startAlpha - endAlpha);
        int currentTransStart = (int) (endY + percentage * (startY - endY));

        // 应用动画插值
        card.applyTransform(currentTransStart, currentAlpha);
        stackView.invalidate();
    }
}
