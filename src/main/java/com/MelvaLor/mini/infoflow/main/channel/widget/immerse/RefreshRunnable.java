/*
 * Runnable that, when run, calls animateToMode on the ImmerseController it was built with.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

final class RefreshRunnable implements Runnable {
    final ImmerseController owner;

    RefreshRunnable(ImmerseController immerseController) {
        this.owner = immerseController;
    }

    @Override
    public final void run() {
        this.owner.animateToMode();
    }
}
