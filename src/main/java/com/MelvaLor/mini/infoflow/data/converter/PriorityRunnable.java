package com.MelvaLor.mini.infoflow.data.converter;

import android.os.Handler;
import android.os.Process;

/**
 * Runs a task at background thread priority on whatever thread executes it.
 */
final class PriorityRunnable implements Runnable {
    final int priority;
    final Runnable task;
    final Handler handler;
    final Runnable onDone;

    PriorityRunnable(Runnable runnable) {
        priority = Process.THREAD_PRIORITY_BACKGROUND;
        task = runnable;
        handler = null;
        onDone = null;
    }

    @Override
    public final void run() {
        // Priority is set on every run because executor threads are reused for later tasks.
        Process.setThreadPriority(priority);
        try {
            task.run();
            if (handler != null && onDone != null) {
                handler.post(onDone);
            }
        } catch (Throwable e) {
            // Any Throwable from the task is caught so it does not escape run(); with handler and
            // onDone both null from the constructor, no completion callback is posted.
            com.google.a.a.a.a.a.a_2.a();
        }
    }
}
