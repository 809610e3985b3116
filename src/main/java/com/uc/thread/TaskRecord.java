/*
 * Pairs a posted DelayedTask with its thread type so cancel finds its handler.
 */
package com.uc.thread;

final class TaskRecord {
	Runnable task;
	Integer threadType;

	public TaskRecord(Runnable task, Integer threadType) {
		this.task = task;
		this.threadType = threadType;
	}
}
