/*
 * Moves the card stack by an animated integer offset, keeping CardStackView's slideOffset and
 * slideTarget in step on each frame.
 */
package com.MelvaLor.mini.feature.card;

import android.animation.ValueAnimator;

/**
 * 在平移动画执行过程中,实时更新卡片栈的滑动偏移并重新布局卡片。
 */
final class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * 卡片布局视图
     */
    final CardStackView stackView;
    final int startValue;
    final int endValue;
    /**
     * 最终偏移量
     */
    final int finalValue;

    /**
     * 构造偏移更新监听器。
     *
     * @param stackView  卡片布局视图
     * @param startValue 重新布局卡片时传入的参数
     * @param endValue   重新布局卡片时传入的参数
     * @param finalValue 最终平移偏移量
     */
    TranslateUpdateListener(CardStackView stackView, int startValue, int endValue, int finalValue) {
        this.stackView = stackView;
        this.startValue = startValue;
        this.endValue = endValue;
        this.finalValue = finalValue;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int currentOffset = (Integer) animation.getAnimatedValue();
        // Passes only the change since the previous frame, so slideOffset must be updated after
        // this call. With slideOffset 40, currentOffset 100 and finalValue 200, the cards move by
        // 60, slideOffset becomes 100 and slideTarget becomes 100.
        stackView.relayoutCards(currentOffset - stackView.slideOffset, startValue, endValue);
        stackView.slideOffset = currentOffset;
        stackView.slideTarget = finalValue - currentOffset;
        stackView.invalidate();
    }
}
