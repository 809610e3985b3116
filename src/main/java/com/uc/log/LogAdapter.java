/*
 * Pluggable sink that Log2 forwards log lines and stack-trace formatting to.
 */
package com.uc.log;

public interface LogAdapter {
	public abstract int println(int priority, String tag, String msg);

	public abstract String formatThrowable(Throwable throwable);
}
