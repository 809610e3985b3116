/*
 * Wraps a task posted by TaskScheduler together with the caller's looper and the target handler.
 * With fallback null, run() executes the task directly on the thread running it; otherwise it
 * first posts PostRunnable2 to the main handler or PostRunnable to a handler on the stored looper.
 */
package com.MelvaLor.mini.infoflow.data.converter;

import android.os.Handler;
import android.os.Looper;

final class LooperRunnable implements Runnable {
    final Looper looper;
    final Handler handler;
    final Runnable task;
    final boolean sameThread = false;
    final Runnable fallback = null;

    LooperRunnable(Looper looper2, Handler handler2, Runnable runnable) {
        looper = looper2;
        handler = handler2;
        task = runnable;
    }

    @Override
    public final void run() {
        if (fallback != null) {
            if (sameThread || looper == TaskScheduler.mainHandler.getLooper()) {
                TaskScheduler.mainHandler.post(new PostRunnable2(this));
                return;
            }
            new Handler(looper).post(new PostRunnable(this));
            return;
        }
        task.run();
    }
}
