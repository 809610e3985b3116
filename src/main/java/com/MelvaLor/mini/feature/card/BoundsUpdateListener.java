/*
 * Animates a card's top and height. On every frame it writes interpolated values into a shared
 * CardState, then asks CardStackView to lay out the cards again and redraw.
 */
package com.MelvaLor.mini.feature.card;

import android.animation.ValueAnimator;

/**
 * 卡片位置和尺寸变化动画的更新监听器。
 * 动画每次更新时，根据当前动画进度更新卡片状态并重新布局卡片。
 */
final class BoundsUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CardStackView stackView;
    final int startTop;
    final int endTop;
    final int startHeight;
    final int endHeight;
    final CardState state;

    BoundsUpdateListener(CardStackView stackView, int startTop, int endTop,
                                int startHeight, int endHeight, CardState state) {
        this.stackView = stackView;
        this.startTop = startTop;
        this.endTop = endTop;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        this.state = state;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Progress maps from the end values to the start values: 0 gives endTop and endHeight, and
        // 1 gives startTop and startHeight. With startTop 300, endTop 100 and progress 0.25, the
        // top is 100 + 0.25 * 200 = 150, truncated to an int.
        float progress = (Float) animation.getAnimatedValue();

        int currentTop = (int) (endTop + progress * (startTop - endTop));
        int currentHeight = (int) (endHeight + (startHeight - endHeight) * progress);

        state.top = currentTop;
        state.height = currentHeight;

        // The state fields are written before this call, so the layout reads the new top and
        // height.
        stackView.relayoutCards(0, 0, 0);

        stackView.invalidate();
    }
}
