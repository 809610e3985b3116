/*
 * Runnable that, when run, clears the ImmerseController's delayPending flag and then, only if
 * MediaFlowController reports feed position 1, sets that controller to mode 5. The flag clears
 * either way.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;

public final class DelayedStopRunnable implements Runnable {
    final ImmerseController host;

    public DelayedStopRunnable(ImmerseController immerseController) {
        this.host = immerseController;
    }

    @Override
    public final void run() {
        this.host.delayPending = false;
        MediaFlowController.getInstance();
        if (MediaFlowController.getFeedPosition() == 1) {
            this.host.setMode(5);
        }
    }
}
