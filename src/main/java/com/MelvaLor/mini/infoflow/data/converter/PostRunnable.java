package com.MelvaLor.mini.infoflow.data.converter;

final class PostRunnable implements Runnable {
    final LooperRunnable owner;

    PostRunnable(LooperRunnable holder) {
        this.owner = holder;
    }

    // Runs the task here, then posts the callback to the owner's handler.
    @Override
    public final void run() {
        // If the task throws, the callback is not posted.
        this.owner.task.run();
        this.owner.handler.post(this.owner.fallback);
    }
}
