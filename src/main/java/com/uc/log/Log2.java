/*
 * Static logging front end: each call forwards to the LogAdapter held in logger, and while logger
 * is null the calls do nothing and return null or 0.
 */
package com.uc.log;

public final class Log2 {
	public static LogAdapter logger;

	public static String stackTraceToString(Throwable t) {
		LogAdapter adapter = logger;
		if (adapter != null) {
			return adapter.formatThrowable(t);
		}
		return null;
	}

	public static int printError(String tag, String msg, Throwable t) {
		return println(6, tag, msg + "\n" + stackTraceToString(t));
	}

	public static int println(int priority, String tag, String msg) {
		LogAdapter adapter = logger;
		if (adapter != null) {
			return adapter.println(priority, tag, msg);
		}
		return 0;
	}
}
