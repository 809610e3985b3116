/*
 * When an animation ends, resets the right margin of the row's action view to the themed m1
 * dimension and asks the row to lay out again.
 */
package com.MelvaLor.mini.feature.download.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.FrameLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

final class HideMarginAnimatorListener extends AnimatorListenerAdapter {
    final DownloadItemView holder;

    HideMarginAnimatorListener(DownloadItemView itemView) {
        this.holder = itemView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        ((FrameLayout.LayoutParams) this.holder.actionView.getLayoutParams()).rightMargin = ThemeDrawables.themeDimenPixels(R.dimen.m1);
        // Editing the LayoutParams in place does not trigger a new layout by itself, so it is
        // requested explicitly.
        this.holder.requestLayout();
    }
}
