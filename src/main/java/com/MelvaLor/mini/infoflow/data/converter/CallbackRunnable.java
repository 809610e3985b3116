/*
 * Wraps a task so that, when it runs, it first removes that task from TaskScheduler's shared
 * pending collection, then runs it with any Throwable caught, and then posts the optional
 * completion callback. The callback goes to the scheduler's main handler, or to a new Handler on
 * the given looper.
 */
package com.MelvaLor.mini.infoflow.data.converter;

import android.os.Handler;
import android.os.Looper;

final class CallbackRunnable implements Runnable {

    final Runnable onComplete;
    final Runnable task;
    final Looper looper;
    final boolean postToMainLooper;

    CallbackRunnable(Runnable task, Looper looper) {
        this.task = task;
        this.onComplete = null;
        this.postToMainLooper = false;
        this.looper = looper;
    }

    @Override
    public final void run() {
        // Locking on pending itself serializes this removal with any other code that synchronizes
        // on the same collection.
        synchronized (TaskScheduler.pending) {
            TaskScheduler.pending.remove(task);
        }
        try {
            task.run();
        } catch (Throwable t) {
            com.google.a.a.a.a.a.a_2.a();
        }
        if (onComplete != null) {
            if (postToMainLooper || looper == TaskScheduler.mainHandler.getLooper()) {
                TaskScheduler.mainHandler.post(onComplete);
            } else {
                new Handler(looper).post(onComplete);
            }
        }
    }

}
