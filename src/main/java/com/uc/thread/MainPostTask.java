/*
 * Runs the DelayedTask's task, then posts its callback to the DelayedTask's handler; a throw skips
 * the callback.
 */
package com.uc.thread;

final class MainPostTask implements Runnable {
	final DelayedTask delayedTask;

	MainPostTask(DelayedTask delayedTask) {
		this.delayedTask = delayedTask;
	}

	@Override
	public final void run() {
		this.delayedTask.task.run();
		this.delayedTask.handler.post(this.delayedTask.callback);
	}
}
