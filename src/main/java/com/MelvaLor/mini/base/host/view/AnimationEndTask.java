package com.MelvaLor.mini.base.host.view;

/**
 * Posted at the end of a slide-out pop; removes itself from pendingTasks once the pop is finished.
 */
final class AnimationEndTask implements Runnable {
	final AnimatorEndListener listener;

	AnimationEndTask(AnimatorEndListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		// onPopFinished returns at once if the pop has already finished, so running this after
		// finishAnimation does nothing more.
		listener.host.onPopFinished();
		listener.host.pendingTasks.remove(this);
	}
}
