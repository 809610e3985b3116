/*
 * Supplies a Runnable and its delay in milliseconds for DelayedTaskScheduler.
 */
package com.MelvaLor.mini.infoflow.base.util.temp;

public interface DelayedTask {
    Runnable getRunnable();

    int getDelay();
}
