/*
 * Runnable that invalidates the given ProgressView; the view posts it with a 10 ms delay to keep
 * redrawing while a redraw is pending.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.refresh;

final class InvalidateTask implements Runnable {
    final ProgressView progressView;

    InvalidateTask(ProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public final void run() {
        this.progressView.invalidate();
    }
}
