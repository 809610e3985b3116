/*
 * Posted to the main thread when a PriorityTask throws; it rethrows there inside a
 * RuntimeException carrying the formatted stack trace.
 */
package com.uc.thread;

import com.uc.log.Log2;

final class MessageRethrowTask implements Runnable {
	final PriorityTask owner;
	final Throwable throwable;

	MessageRethrowTask(PriorityTask owner, Throwable throwable) {
		this.owner = owner;
		this.throwable = throwable;
	}

	@Override
	public final void run() {
		throw new RuntimeException(Log2.stackTraceToString(this.throwable),
				this.throwable);
	}
}
