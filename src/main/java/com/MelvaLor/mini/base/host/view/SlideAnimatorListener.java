/*
 * Animator listener for a slide transition: a cancel posts the host's cancelTask once, and an end
 * without a prior cancel queues a LayerResetTask in pendingTasks and posts it.
 */
package com.MelvaLor.mini.base.host.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class SlideAnimatorListener extends AnimatorListenerAdapter {
	final ContentAnimator stack;
	/**
	 * Set on the first cancel, so later cancel or end callbacks do nothing.
	 */
	boolean cancelled = false;

	SlideAnimatorListener(ContentAnimator host) {
		stack = host;
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
		if (!cancelled) {
			cancelled = true;
			stack.post(stack.cancelTask);
		}
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		if (!cancelled) {
			LayerResetTask task = new LayerResetTask(this);
			stack.pendingTasks.add(task);
			stack.post(task);
		}
	}
}
