/*
 * Static helpers for the drag grid: one builds a paired X/Y translation animation for a view, and
 * the other checks the platform API level.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.dragview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;

public final class AnimatorUtils {

    public static AnimatorSet createTranslationAnimator(View view, float startX, float endX,
            float startY, float endY) {
        ObjectAnimator animYx = ObjectAnimator.ofFloat(view, "translationX",
                new float[] { startX, endX });
        ObjectAnimator animYy = ObjectAnimator.ofFloat(view, "translationY",
                new float[] { startY, endY });
        Animator[] setArray = new Animator[] { animYx, animYy };
        AnimatorSet set = new AnimatorSet();
        // Both property animators run in parallel, so the view moves in a straight line from
        // (startX, startY) to (endX, endY); the set is returned without being started.
        set.playTogether(setArray);
        return set;
    }

    public static boolean isAtLeastJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
