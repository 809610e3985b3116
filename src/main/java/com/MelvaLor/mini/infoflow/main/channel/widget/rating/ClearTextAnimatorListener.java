/*
 * Clears the hint view's text when the attached animation ends, so the text stays visible
 * throughout. Android also calls onAnimationEnd after a cancel, so cancelling clears it too.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.rating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ClearTextAnimatorListener extends AnimatorListenerAdapter {

    final HintTextView hintView;

    ClearTextAnimatorListener(HintTextView hintView) {
        this.hintView = hintView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        hintView.setText("");
    }
}
