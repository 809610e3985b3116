/*
 * Animator listener for the end-card mask. At start it makes the end layout, title, container,
 * more button and card visible (0 is View.VISIBLE), disables the close button if present, applies
 * a half-black mask, reports a statistic and makes the card its own click listener. At end it
 * disables the end button and sets clickEnabled.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

final class MaskAnimatorListener extends AnimatorListenerAdapter {
    final VideoEndCardView owner;

    MaskAnimatorListener(VideoEndCardView videoEndCardView) {
        this.owner = videoEndCardView;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        VideoEndCardView.setVisibilityAll(0, this.owner.endLayout, this.owner.endTitle, this.owner.endContainer, this.owner.moreButton, this.owner);
        if (this.owner.closeButton != null) {
            this.owner.closeButton.setClickable(false);
        }
        this.owner.setBackgroundMaskColor(ThemeDrawables.colorByName("constant_black50"));
        InfoflowStatistics.getInstance();
        InfoflowStatistics.reportLeadToVideoTabSwitch("2");
        this.owner.setOnClickListener(this.owner);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.owner.endButton.setClickable(false);
        this.owner.clickEnabled = true;
    }
}
