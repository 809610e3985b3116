/*
 * Runs DelayedTask runnables repeatedly on the main thread. schedule posts a message, whose what
 * is the task type, after the task's delay. TaskHandler then runs the task and posts again, so the
 * cycle continues until cancel removes the pending message.
 */
package com.MelvaLor.mini.infoflow.base.util.temp;

import android.os.Looper;
import android.os.Message;

import com.MelvaLor.mini.infoflow.framework.NamedHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DelayedTaskScheduler {
    public final List<DelayedTask> tasks;
    public final NamedHandler handler;

    public DelayedTaskScheduler(DelayedTask... runnables) {
        tasks = new ArrayList<>();
        handler = new TaskHandler(this, DelayedTaskScheduler.class.getName(), Looper.getMainLooper());
        // Only the first argument is stored, so at least one task must be passed.
        for (int i = 0; i <= 0; i++) {
            tasks.add(runnables[0]);
        }
    }

    /**
     * Returns the first stored task when type is 1 and null for any other type, so schedule posts
     * nothing for other types.
     */
    final DelayedTask findTask(int type) {
        DelayedTask found = null;
        Iterator<DelayedTask> it = tasks.iterator();
        while (it.hasNext()) {
            DelayedTask task = it.next();
            if (type == 1) {
                found = task;
                break;
            }
        }
        return found;
    }

    public final void schedule(int type) {
        // Removing pending messages of the same type first keeps at most one queued run per type,
        // so calling schedule twice restarts the delay instead of doubling the rate.
        handler.removeMessages(type);
        Message msg = Message.obtain();
        msg.what = type;
        // 9527 marks the message as repeating; the handler reschedules it after running
        msg.arg1 = 9527;
        DelayedTask task = findTask(type);
        if (task != null) {
            handler.sendMessageDelayed(msg, task.getDelay());
        }
    }

    public final void cancel() {
        handler.removeMessages(1);
    }
}
