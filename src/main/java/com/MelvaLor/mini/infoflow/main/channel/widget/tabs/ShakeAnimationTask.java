/*
 * Shakes the card's bubble once with a 1-second set of a small rotation and a small sideways
 * shift. Both use a three-cycle interpolator, so each swings back and forth three times and ends
 * where it began.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import com.MelvaLor.mini.infoflow.base.util.temp.ViewUtils;

/**
 * 标签气泡的晃动动画
 */
final class ShakeAnimationTask implements Runnable {
    final InterestCard2 card;

    ShakeAnimationTask(InterestCard2 card) {
        this.card = card;
    }

    @Override
    public final void run() {
        int translateX;
        float cycleCount = 3.0f;
        InterestCard2 javaClass = this.card;
        CycleInterpolator interpolator = new CycleInterpolator(cycleCount);
        // Pivot type 1 is relative to self, so the 1-degree rotation turns about the bubble's
        // center.
        RotateAnimation rotateAnim = new RotateAnimation(0.0f, 1.0f, 1, 0.5f, 1, 0.5f);
        rotateAnim.setDuration(1000);
        rotateAnim.setInterpolator(interpolator);
        // The sideways swing is 3 dp but never less than 2 px: if dpToPx gives 1.5, the cast
        // yields 1 and the floor raises it to 2.
        translateX = Math.max(2, (int) ViewUtils.dpToPx(javaClass.getContext(), 3.0f));
        TranslateAnimation transAnim = new TranslateAnimation(0.0f, (float) translateX, 0.0f, 0.0f);
        transAnim.setDuration(1000);
        transAnim.setInterpolator(interpolator);
        // With false, each child keeps its own interpolator; here both use the same cycle
        // instance.
        AnimationSet shakeAnim = new AnimationSet(false);
        shakeAnim.addAnimation(rotateAnim);
        shakeAnim.addAnimation(transAnim);
        // The task runs later, so it skips the animation if the bubble layout is missing.
        if (javaClass.tagLayout != null) {
            javaClass.tagLayout.startAnimation(shakeAnim);
        }
    }
}
