package com.MelvaLor.mini.infoflow.main.business.picview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

import com.MelvaLor.mini.base.system.display.ScreenUtil;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.business.picview.ZoomImageView2;

/**
 * Reports a statistic when the animation starts. When it ends, it re-adds the overlay sized to the
 * target's displayed image, removes the transition image view and tells the callback.
 */
public final class TransitionEndListener extends AnimatorListenerAdapter {
    final TransitionHolder holder;

    final View target;

    public TransitionEndListener(TransitionHolder paramTransitionHolder, View paramView) {
        this.holder = paramTransitionHolder;
        this.target = paramView;
    }

    @Override
    public final void onAnimationStart(Animator paramAnimator) {
        InfoflowStatistics.getInstance();
        InfoflowStatistics.reportSavePic(0, 1);
    }

    @Override
    public final void onAnimationEnd(Animator paramAnimator) {
        // The overlay is detached first because addView throws IllegalStateException for a view
        // that already has a parent.
        if (this.holder.overlay.getParent() != null)
            this.holder.container.removeView(this.holder.overlay);
        if (this.target instanceof ZoomImageView2) {
            RectF displayRect = ((ZoomImageView2) this.target).getDisplayRect();
            // With a null rect, the overlay keeps its previous layout params.
            if (displayRect != null) {
                RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams((int) displayRect.width(), (int) displayRect.height());
                int top = (int) displayRect.top;
                // The target's topOffset is added because the display rect is measured inside that
                // view.
                localLayoutParams.topMargin = ((ZoomImageView2) this.target).topOffset + top;
                localLayoutParams.leftMargin = (int) displayRect.left;
                this.holder.overlay.setLayoutParams(localLayoutParams);
            }
        } else {
            // Without a display rect the overlay covers the whole screen
            this.holder.overlay.layout(0, 0, ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
        }
        this.holder.container.addView(this.holder.overlay);
        if (this.holder.imageView.getParent() != null)
            this.holder.container.removeView(this.holder.imageView);
        // Called last, after the overlay swap is complete.
        this.holder.listener.onTransitionEnd();
    }
}
