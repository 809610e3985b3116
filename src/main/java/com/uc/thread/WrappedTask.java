/*
 * Runs a posted task on its target thread, arms an optional 30 second watchdog around it, and then
 * routes the completion callback.
 */
package com.uc.thread;

import android.os.Handler;
import android.os.Looper;

final class WrappedTask implements Runnable {
	final Runnable task;
	final Runnable callback;
	final boolean useCurrentLooper;
	final Looper looper;

	WrappedTask(Runnable task, Runnable callback, boolean useCurrentLooper,
			Looper looper) {
		this.task = task;
		this.callback = callback;
		this.useCurrentLooper = useCurrentLooper;
		this.looper = looper;
	}

	@Override
	public final void run() {
		TimeoutWatchdogTask watchdogTask = null;
		if (TaskScheduler.watchdogHandler != null) {
			watchdogTask = new TimeoutWatchdogTask(this);
		}
		if (TaskScheduler.watchdogHandler != null) {
			TaskScheduler.watchdogHandler.postDelayed(
					watchdogTask, 30000L);
		}
		// The pending entry goes before the task runs, so from here on cancel cannot stop this
		// posting.
		synchronized (TaskScheduler.pendingTasks) {
			TaskScheduler.pendingTasks.remove(this.task);
		}
		try {
			this.task.run();
		} catch (Throwable e) {
			if (TaskScheduler.reportErrors) {
				TaskScheduler.mainHandler.post(new DispatchRethrowTask(this, e));
			}
		}
		// Disarming comes after the task, even after a caught throw, so only a task still running
		// at 30 seconds trips the watchdog.
		if (TaskScheduler.watchdogHandler != null) {
			TaskScheduler.watchdogHandler.removeCallbacks(watchdogTask);
		}
		// The completion runs even if the task threw. It goes to the main thread when postToLooper
		// was set or the saved looper is the main one, and otherwise to a new Handler on the
		// caller's looper.
		if (this.callback != null) {
			if ((this.useCurrentLooper)
					|| (this.looper == TaskScheduler.mainHandler
							.getLooper())) {
				TaskScheduler.mainHandler.post(this.callback);
			} else {
				new Handler(this.looper).post(this.callback);
			}
		}
	}
}
