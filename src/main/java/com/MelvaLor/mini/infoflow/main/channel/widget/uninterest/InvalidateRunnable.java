/*
 * Posted after each animated frame so the bubble view invalidates and onDraw runs its next step.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.uninterest;

final class InvalidateRunnable implements Runnable {
    final BubbleView view;

    InvalidateRunnable(BubbleView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.invalidate();
    }
}
