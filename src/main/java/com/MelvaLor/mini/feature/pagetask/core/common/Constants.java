package com.MelvaLor.mini.feature.pagetask.core.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Page tasks: work queued to run once the current page has finished loading.
 */
public final class Constants {
    static final List<Runnable> PENDING = new ArrayList<>();

    /** Runs (and forgets) the tasks queued for the page that just finished. */
    public static final Runnable POST_LOAD_TASK = () -> {
        List<Runnable> tasks;
        // Copies and clears under the lock, then runs the tasks outside it. A task may call
        // runAfterLoad; that task waits for the next run.
        synchronized (PENDING) {
            tasks = new ArrayList<>(PENDING);
            PENDING.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    };

    public static void runAfterLoad(Runnable task) {
        synchronized (PENDING) {
            PENDING.add(task);
        }
    }
}
