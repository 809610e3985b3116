/*
 * Main-thread handler for DelayedTaskScheduler that runs the task named by each message and
 * re-posts the repeating ones.
 */
package com.MelvaLor.mini.infoflow.base.util.temp;

import android.os.Looper;
import android.os.Message;

import com.MelvaLor.mini.infoflow.framework.NamedHandler;

final class TaskHandler extends NamedHandler {
    final DelayedTaskScheduler owner;

    TaskHandler(DelayedTaskScheduler scheduler, String name, Looper looper) {
        super(name, looper);
        this.owner = scheduler;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The task runs before it is re-posted, so the next delay counts from the end of this run;
        // if run throws, the repeat is not scheduled.
        this.owner.findTask(msg.what).getRunnable().run();
        if (9527 == msg.arg1) {
            this.owner.schedule(msg.what);
        }
    }
}
