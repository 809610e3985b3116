package com.MelvaLor.mini.infoflow.main.channel.feed;

import android.view.View;

/**
 * Calls back into the owner with the stored value and view.
 */
final class DeferredViewTask implements Runnable {
    final long delay;
    final InfoFlowProxy owner;
    final View target;

    DeferredViewTask(InfoFlowProxy listener, long collapseTime, View view) {
        this.owner = listener;
        this.delay = collapseTime;
        this.target = view;
    }

    /**
     * Passes the stored delay and view back to the owner's animateToPosition.
     */
    @Override
    public final void run() {
        owner.animateToPosition(delay, target);
    }
}
