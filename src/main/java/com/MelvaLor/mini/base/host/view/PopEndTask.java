/*
 * Runnable telling the pop action's host that popping finished, then removing itself from the
 * host's pending tasks.
 */
package com.MelvaLor.mini.base.host.view;

final class PopEndTask implements Runnable {
	final PopAction action;

	PopEndTask(PopAction action) {
		super();
		this.action = action;
	}

	@Override
	public final void run() {
		action.host.onPopFinished();
		action.host.pendingTasks.remove(this);
	}
}
