/*
 * This animator listener shows the holder's cover layer (VISIBLE) when the animation starts. When
 * the animation ends, it restores full alpha and sets the layer GONE, so the next showing starts
 * fully opaque. Cancel and repeat do nothing.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

import android.animation.Animator;

final class CoverFadeListener implements Animator.AnimatorListener {
    final VideoCardView holder;

    CoverFadeListener(VideoCardView videoCardView) {
        this.holder = videoCardView;
    }

    public final void onAnimationStart(Animator animator) {
        this.holder.coverLayer.setVisibility(0);
    }

    public final void onAnimationEnd(Animator animator) {
        this.holder.coverLayer.setAlpha(1.0f);
        this.holder.coverLayer.setVisibility(8);
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationRepeat(Animator animator) {
    }
}
