/*
 * Listens to a card's show animator: the cover stays GONE while the fade-in runs, and appears at
 * full alpha only when it ends.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

import android.animation.Animator;
import android.view.View;

final class VisibilityAnimatorListener implements Animator.AnimatorListener {

	final VideoCardView view;

	VisibilityAnimatorListener(VideoCardView view) {
		this.view = view;
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		view.coverLayer.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		// This also runs after a cancel, since ValueAnimator.cancel calls onAnimationEnd as well.
		view.coverLayer.setAlpha(1f);
		view.coverLayer.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationCancel(Animator animation) {

	}

	@Override
	public final void onAnimationRepeat(Animator animation) {

	}
}
