/*
 * Clears the owner's actionPending flag when run, so the reset can be scheduled as a task.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

final class ResetFlagTask implements Runnable {
    final InfoFlowProxy owner;

    ResetFlagTask(InfoFlowProxy listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        owner.actionPending = false;
    }
}
