/*
 * Wraps one listener call in a Runnable so it can be scheduled; owner.listener must be set when it
 * runs.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

/** Sends event 25 to the owner's listener. */
final class NotifyTask implements Runnable {
    final InfoFlowProxy owner;

    NotifyTask(InfoFlowProxy listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        owner.listener.onEntry(25, null, null);
    }
}
