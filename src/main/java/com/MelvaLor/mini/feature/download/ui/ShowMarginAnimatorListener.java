/*
 * When an animation ends, refreshes the row's action views, sets the action view's right margin to
 * the row's actionMarginRight and requests a layout, the reverse of HideMarginAnimatorListener.
 */
package com.MelvaLor.mini.feature.download.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.FrameLayout;

final class ShowMarginAnimatorListener extends AnimatorListenerAdapter {
    final DownloadItemView holder;

    ShowMarginAnimatorListener(DownloadItemView itemView) {
        this.holder = itemView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.holder.updateActionViews();
        ((FrameLayout.LayoutParams) this.holder.actionView.getLayoutParams()).rightMargin = this.holder.actionMarginRight;
        this.holder.requestLayout();
    }
}
