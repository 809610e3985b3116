/*
 * Posted to the main thread by WrappedTask when a task throws; it rethrows there as a
 * RuntimeException whose message is the formatted stack trace.
 */
package com.uc.thread;

import com.uc.log.Log2;

final class DispatchRethrowTask implements Runnable {
	final WrappedTask owner;
	final Throwable throwable;

	DispatchRethrowTask(WrappedTask owner, Throwable throwable) {
		this.owner = owner;
		this.throwable = throwable;
	}

	@Override
	public final void run() {
		throw new RuntimeException(Log2.stackTraceToString(this.throwable),
				this.throwable);
	}
}
