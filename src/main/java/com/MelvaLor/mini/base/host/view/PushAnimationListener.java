package com.MelvaLor.mini.base.host.view;

import android.view.animation.Animation;

/**
 * Ends a push that runs the window's own animation.
 */
final class PushAnimationListener implements Animation.AnimationListener {
	final ContentAnimator host;

	PushAnimationListener(ContentAnimator host) {
		this.host = host;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// onAnimationEnd comes during drawing; posting moves the push's end past the draw pass,
		// and pendingTasks keeps hold of the task.
		PushEndTask task = new PushEndTask(this);
		host.pendingTasks.add(task);
		host.post(task);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
