/*
 * Runnable whose only work is to request garbage collection with System.gc.
 */
package com.uc.util.diag;

final class GcRunner implements Runnable {
    private GcRunner() {
    }

    GcRunner(byte unused) {
        this();
    }

    public final void run() {
        System.gc();
    }

}
