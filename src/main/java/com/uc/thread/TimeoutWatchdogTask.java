/*
 * Runs on the watchdog thread after the timeout and moves the throw onto the main thread.
 */
package com.uc.thread;

final class TimeoutWatchdogTask implements Runnable {
	final WrappedTask wrapped;

	TimeoutWatchdogTask(WrappedTask wrapped) {
		this.wrapped = wrapped;
	}

	@Override
	public final void run() {
		TaskScheduler.mainHandler
				.post(new TimeoutThrowTask(this));
	}
}
