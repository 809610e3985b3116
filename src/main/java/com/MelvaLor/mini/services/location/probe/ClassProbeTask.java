/*
 * Checks whether a class with the given name can be loaded and reports the result to a
 * ProbeCallback on whatever thread runs this task.
 */
package com.MelvaLor.mini.services.location.probe;

public final class ClassProbeTask implements Runnable {
    String className;
    ProbeCallback callback;
    String label;

    public ClassProbeTask(String label, String className, ProbeCallback callback) {
        this.label = label;
        this.className = className;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            // Class.forName also initializes the class. Only ClassNotFoundException leads to
            // onMissing; other loading errors propagate out of run.
            Class.forName(this.className);
            this.callback.onFound();
        } catch (ClassNotFoundException e) {
            this.callback.onMissing();
        }
    }
}
