package com.MelvaLor.mini.base.host.view;

/**
 * Runs when a swipe has carried the window out to the right: the window's callback closes it,
 * without a second animation.
 */
final class ScrollFinishTask implements Runnable {
	final SwipeController controller;

	ScrollFinishTask(SwipeController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		// A window without a callback has nothing to close it.
		if (controller.listener != null) {
			// False means no animation, since the swipe already moved the window off screen.
			controller.listener.setPreviewMode(false);
		}
	}
}
