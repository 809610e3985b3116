/*
 * Runs the owner's fallback, then posts the owner's task to the owner's handler, so the task
 * always follows the fallback.
 */
package com.MelvaLor.mini.infoflow.data.converter;

final class PostRunnable2 implements Runnable {
    final LooperRunnable owner;

    PostRunnable2(LooperRunnable looperRunnable) {
        owner = looperRunnable;
    }

    @Override
    public final void run() {
        owner.fallback.run();
        owner.handler.post(owner.task);
    }
}
