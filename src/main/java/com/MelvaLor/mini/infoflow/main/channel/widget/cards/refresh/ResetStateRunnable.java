/*
 * Returns the layout to state 0 if needed, clears the auto-refresh flag and cancels the refresh
 * timeout task.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards.refresh;

final class ResetStateRunnable implements Runnable {
    final PullToRefreshLayout layout;

    ResetStateRunnable(PullToRefreshLayout pullToRefreshLayout) {
        layout = pullToRefreshLayout;
    }

    @Override
    public final void run() {
        if (layout.state != 0) {
            layout.setState(0);
        }
        layout.autoRefresh = false;
        layout.removeCallbacks(layout.hideRunnable);
    }
}
