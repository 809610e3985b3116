package com.ucweb.download.util;

import android.content.Context;
import android.util.Log;

/**
 * Debug log and checks shared by the program (every Logger spelling points here). A failed check
 * is logged with its stack trace; it does not stop the caller.
 */
public final class Logger {

    private static final String TAG = "Logger";

    /**
     * Does nothing; the context is not kept.
     */
    public static void init(Context context) {
    }

    public static void log() {
        Log.d(TAG, "log");
    }

    /**
     * String.valueOf turns a null message into the text "null".
     */
    public static void log(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    /**
     * priority is an android.util.Log level, such as Log.DEBUG.
     */
    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    public static void report(Object message) {
        // Logs at error level with a new Throwable so the log shows the caller's stack; it never
        // throws.
        Log.e(TAG, String.valueOf(message), new Throwable());
    }

    public static void fail() {
        report("fail");
    }

    public static void assertTrue(boolean condition) {
        assertTrue(condition, "assertion failed");
    }

    public static void assertTrue(boolean condition, String message) {
        // This only logs. The caller goes on, so code after a check must cope with a failed
        // condition.
        if (!condition) {
            report(message);
        }
    }

    public static void check(boolean condition) {
        assertTrue(condition);
    }

    public static void assertNotNull(Object value) {
        assertTrue(value != null);
    }

    public static void assertNotNull(Object value, String message) {
        assertTrue(value != null, message);
    }

    public static void checkNotNull(Object value) {
        assertTrue(value != null);
    }

    public static void checkNotEmpty(CharSequence value) {
        // Null and empty both fail, but a blank string such as " " passes.
        assertTrue(value != null && value.length() > 0);
    }
}
