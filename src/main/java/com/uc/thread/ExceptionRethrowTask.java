/*
 * Rethrows on the main thread an exception that TaskScheduler.execute caught while handing a task
 * to the pool.
 */
package com.uc.thread;

import com.uc.log.Log2;

final class ExceptionRethrowTask implements Runnable {
	final Exception exception;

	ExceptionRethrowTask(Exception exception) {
		this.exception = exception;
	}

	@Override
	public final void run() {
		throw new RuntimeException(Log2.stackTraceToString(this.exception),
				this.exception);
	}
}
