/*
 * Runnable that calls onLayerChanged on the InfoFlowController given to it, so the call can be
 * queued as a task.
 */
package com.MelvaLor.mini.infoflow.framework;

final class OwnerRunnable implements Runnable {
    final com.MelvaLor.mini.infoflow.framework.InfoFlowController owner;

    OwnerRunnable(com.MelvaLor.mini.infoflow.framework.InfoFlowController infoflowcontroller) {
        owner = infoflowcontroller;
    }

    public final void run() {
        owner.onLayerChanged();
    }
}
