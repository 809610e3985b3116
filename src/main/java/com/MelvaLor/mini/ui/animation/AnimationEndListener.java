/*
 * Animator listener that runs an optional action once the animation ends.
 */
package com.MelvaLor.mini.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    final AnimationConstants constants;
    final Runnable endAction;

    public AnimationEndListener(AnimationConstants constants, Runnable endAction) {
        this.constants = constants;
        this.endAction = endAction;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The superclass end handling runs before the action. A null action is skipped.
        super.onAnimationEnd(animation);

        if (endAction != null) {
            endAction.run();
        }
    }
}
