/*
 * Timeout task posted when a refresh starts; it stops any refresh still running, with refreshing
 * false.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards.refresh;

final class HideHeaderRunnable implements Runnable {
    final PullToRefreshLayout layout;
    HideHeaderRunnable(PullToRefreshLayout pullToRefreshLayout) {
        layout = pullToRefreshLayout;
    }

    @Override
    public final void run() {
        layout.stopRefresh(false);
    }
}
