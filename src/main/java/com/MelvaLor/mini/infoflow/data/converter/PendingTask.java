/*
 * Pairs a posted runnable with the type code it was posted with.
 */
package com.MelvaLor.mini.infoflow.data.converter;

final class PendingTask {
    private Runnable task;
    private Integer priority;

    public PendingTask(Runnable task, Integer priority) {
        this.task = task;
        this.priority = priority;
    }
}
