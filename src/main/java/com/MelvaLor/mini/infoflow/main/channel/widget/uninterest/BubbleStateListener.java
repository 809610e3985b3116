/*
 * Animates the dialog's label as the bubble changes state, and closes the dialog when the bubble
 * is finished. When the bubble starts stretching, the label is made visible and slid in. When
 * shrinking starts, the label is faded and nudged out, keeping its final frame. When the bubble
 * reaches DISMISSED, the window is closed through dismissDirectly, which bypasses the dialog's
 * overridden dismiss so the shrink sequence is not restarted.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.uninterest;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

final class BubbleStateListener implements StateListener {
    final UninterestDialog dialog;

    BubbleStateListener(UninterestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onStateChanged(int state) {
        if (state == BubbleState.STRETCHING) {
            dialog.label.setVisibility(View.VISIBLE);
            AnimationSet animationSet = new AnimationSet(false);
            Animation animation = new AlphaAnimation(0, 0.1f);
            animationSet.addAnimation(animation);
            // Starts one full label width to the right and ends a quarter of its width to the
            // right, over 150 ms. There is no fill-after, so the label returns to its layout
            // position when the animation ends.
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    1.0F,
                    Animation.RELATIVE_TO_SELF,
                    0.25F,
                    Animation.RELATIVE_TO_SELF,
                    0.0F,
                    Animation.RELATIVE_TO_SELF,
                    0.0F);
            animationSet.addAnimation(animation);
            animationSet.setDuration(150);
            dialog.label.startAnimation(animationSet);
        } else // on dismiss
            if (state == BubbleState.SHRINKING) {
                AnimationSet animationSet = new AnimationSet(false);
                Animation animation = new AlphaAnimation(1.0f, 0.0f);
                // Fill-after keeps the label transparent after the 50 ms fade, instead of letting
                // it revert to fully visible while the bubble goes on collapsing.
                animation.setFillAfter(true);
                animationSet.addAnimation(animation);
                animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.05F,
                        Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
                animation.setFillAfter(true);
                animationSet.addAnimation(animation);
                animationSet.setDuration(50);
                animationSet.setAnimationListener(new DismissAnimationListener(dialog));
                dialog.label.startAnimation(animationSet);
            } else
                // collapse animation finished
                if (state == BubbleState.DISMISSED) {
                    dialog.dismissDirectly();
                }
    }
}
