/*
 * Drives a fade that tracks translation. Each animator frame sets the card view's alpha from
 * SwipeDismissHelper.getAlphaForView, which reads translationX, so the alpha changes only as the
 * translation does and the animated value goes unread.
 */
package com.MelvaLor.mini.feature.card;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * 卡片渐隐动画的更新监听器。动画每次更新时，
 * 根据卡片当前的平移量更新其透明度。
 */
final class FadeAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final SwipeDismissHelper swipeHelper;
    final View view;

    /**
     * 构造一个新的 FadeAlphaListener 对象。
     *
     * @param swipeHelper 该对象实现了视图的透明度计算逻辑
     * @param view  需要应用渐隐效果的目标卡片视图
     */
    FadeAlphaListener(SwipeDismissHelper swipeHelper, View view) {
        this.swipeHelper = swipeHelper;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        view.setAlpha(swipeHelper.getAlphaForView(view));
    }
}
