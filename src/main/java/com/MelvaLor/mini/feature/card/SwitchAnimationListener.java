/*
 * Listens to one card's animation within a group switch. The card at index 0 reports the start of
 * the whole switch, and the card at the last index of cards reports its end. Every card whose
 * animation ends is set to GONE.
 */
package com.MelvaLor.mini.feature.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.MelvaLor.mini.feature.multiwindow.CardSwitchCallback;

import java.util.List;

/**
 * 卡片切换动画的监听器。第一个卡片的动画开始时和最后一个卡片的动画结束时通知回调，
 * 每个卡片的动画结束时将其隐藏。
 */
public final class SwitchAnimationListener extends AnimatorListenerAdapter {

    final CardStackView stackView;
    final int index;
    final CardSwitchCallback callback;
    final MultiWindowCard card;
    final List cards;

    /**
     * 构造一个新的 SwitchAnimationListener 对象。
     *
     * @param stackView 卡片所在的 CardLayout
     * @param index     该卡片在卡片列表中的索引位置
     * @param callback  切换回调接口，用于处理切换动画开始和结束事件
     * @param card      执行动画的卡片
     * @param cards     所有卡片的列表
     */
    public SwitchAnimationListener(CardStackView stackView,
                                          int index,
                                          CardSwitchCallback callback,
                                          MultiWindowCard card,
                                          List cards) {

        this.stackView = stackView;
        this.index = index;
        this.callback = callback;
        this.card = card;
        this.cards = cards;
    }

    /**
     * 当动画开始时，如果该卡片是卡片列表中的第一个卡片，则通知回调接口动画即将开始。
     *
     * @param animation 动画对象
     */
    @Override
    public final void onAnimationStart(Animator animation) {
        if (index == 0 && callback != null) {
            callback.onSwitchStart();
        }
    }

    /**
     * 当动画结束时，将卡片隐藏。
     * 如果该卡片是卡片列表中的最后一个卡片，则通知回调接口动画已结束。
     *
     * @param animation 动画对象
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        // Hidden before the end callback runs, so the last card is already GONE when onSwitchEnd
        // fires.
        card.setVisibility(View.GONE);
        // cards.size() is read when the animation ends, so the last index is judged against the
        // list's size at that moment.
        if (index == cards.size() - 1 && callback != null) {
            callback.onSwitchEnd();
        }
    }
}
