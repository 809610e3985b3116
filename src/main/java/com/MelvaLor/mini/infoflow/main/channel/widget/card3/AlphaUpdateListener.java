/*
 * Copies the animated float of a card's show or hide animator into its cover layer's alpha;
 * updates from any other animator are ignored.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

import android.animation.ValueAnimator;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final VideoCardView view;

	AlphaUpdateListener(VideoCardView view) {
		this.view = view;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator anim) {
		if (anim == view.showAnimator || anim == view.hideAnimator) {
			float alpha = (float) anim.getAnimatedValue();
			view.coverLayer.setAlpha(alpha);
		}
	}
}
