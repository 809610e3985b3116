package com.MelvaLor.mini.base.host.view;

import android.view.animation.Animation;

/**
 * Ends a pop that runs the window's own animation.
 */
final class PopAction implements Animation.AnimationListener {
	final ContentAnimator host;

	PopAction(ContentAnimator host) {
		this.host = host;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// onAnimationEnd comes during drawing; posting moves the pop's end past the draw pass, and
		// pendingTasks keeps hold of the task.
		PopEndTask task = new PopEndTask(this);
		host.pendingTasks.add(task);
		host.post(task);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
