/*
 * Posts one shared GC runnable with a 100 delay; cancel removes that same instance.
 */
package com.uc.util.diag;

import com.uc.thread.TaskScheduler;

public final class GcScheduler {
    private static Runnable gcRunner = new GcRunner((byte) 0);

    public static void schedule() {
        TaskScheduler.postOnDelayed(0, gcRunner, 100L);
    }

    public static void cancel() {
        TaskScheduler.cancel(gcRunner);
    }
}
