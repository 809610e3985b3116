/*
 * Runs on the main thread once a posted task has gone past the 30 second watchdog. Unless a
 * debugger is attached, it throws a RuntimeException with a fixed message whose cause carries the
 * stuck task's toString; with a debugger attached it does nothing, so pausing at a breakpoint does
 * not trip it.
 */
package com.uc.thread;

import android.os.Debug;

final class TimeoutThrowTask implements Runnable {
	final TimeoutWatchdogTask wrapped;

	TimeoutThrowTask(TimeoutWatchdogTask wrapped) {
		this.wrapped = wrapped;
	}

	@Override
	public final void run() {
		if (!Debug.isDebuggerConnected()) {
			throw new RuntimeException(
					"\u8FD9\u91CC\u4F7F\u7528\u4E86ThreadManager.post\u51FD\u6570\u8FD0\u884C\u4E86\u4E00\u4E2A\u8D85\u8FC730s\u7684\u4EFB\u52A1\uFF0C\u8BF7\u67E5\u770B\u8FD9\u4E2A\u4EFB\u52A1\u662F\u5426\u662F\u975E\u5E38\u8017\u65F6\u7684\u4EFB\u52A1\uFF0C\u6216\u8005\u5B58\u5728\u6B7B\u5FAA\u73AF\uFF0C\u6216\u8005\u5B58\u5728\u6B7B\u9501\uff0C\u6216\u8005\u5B58\u5728\u4E00\u76F4\u5361\u4F4F\u7EBF\u7A0B\u7684\u60C5\u51B5\uFF0C\u5982\u679C\u5B58\u5728\u4E0A\u8FF0\u60C5\u51B5\u8BF7\u89E3\u51B3\u6216\u8005\u4F7F\u7528ThreadManager.execute\u51FD\u6570\u653E\u5165\u7EBF\u7A0B\u6C60\u6267\u884C\u8BE5\u4EFB\u52A1\u3002",
					new Throwable(this.wrapped.wrapped.task.toString()));
		}
	}
}
