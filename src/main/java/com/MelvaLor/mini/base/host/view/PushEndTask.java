/*
 * Runnable telling the listener's host that pushing finished, then removing itself from the host's
 * pending-task list.
 */
package com.MelvaLor.mini.base.host.view;

final class PushEndTask implements Runnable {
	final PushAnimationListener listener;

	PushEndTask(PushAnimationListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.host.onPushFinished();
		listener.host.pendingTasks.remove(this);
	}
}
