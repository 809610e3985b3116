/*
 * Runnable that TaskScheduler puts in the chosen handler's queue and that cancel later removes;
 * because its task field is null, run goes straight to the WrappedTask callback on that handler's
 * thread.
 */
package com.uc.thread;

import android.os.Handler;
import android.os.Looper;

final class DelayedTask implements Runnable {
	final Runnable task = null;
	final boolean postToLooper;
	final Looper looper;
	final Handler handler;
	final Runnable callback;

	DelayedTask(Runnable task, boolean postToLooper, Looper looper,
			Handler handler, Runnable callback) {
		this.postToLooper = postToLooper;
		this.looper = looper;
		this.handler = handler;
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (this.task != null) {
			if ((this.postToLooper)
					|| (this.looper == TaskScheduler.mainHandler
							.getLooper())) {
				TaskScheduler.mainHandler.post(new MainPostTask(this));
			} else {
				new Handler(this.looper).post(new LooperPostTask(
						this));
			}

		} else
			this.callback.run();
	}
}
