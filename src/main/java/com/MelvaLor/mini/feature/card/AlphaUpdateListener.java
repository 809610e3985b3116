/*
 * Keeps a card's alpha in step with its swipe position during an animation. On each frame it sets
 * the alpha from SwipeDismissHelper.getAlphaForView, which reads the view's current translationX,
 * and ignores the animator's own value.
 */
package com.MelvaLor.mini.feature.card;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * 卡片透明度动画的更新监听器。动画每次更新时，
 * 根据目标视图当前的平移量更新其透明度。
 */
final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SwipeDismissHelper swipeHelper;
    final View view;

    /**
     * 构造一个新的 AlphaUpdateListener 对象。
     *
     * @param swipeHelper 该对象实现了视图的透明度计算逻辑
     * @param view 需要应用透明度变化的目标视图
     */
    AlphaUpdateListener(SwipeDismissHelper swipeHelper, View view) {
        this.swipeHelper = swipeHelper;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        view.setAlpha(swipeHelper.getAlphaForView(view));
    }
}
