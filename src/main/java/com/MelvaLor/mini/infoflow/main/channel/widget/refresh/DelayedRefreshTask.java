/*
 * Runnable that RefreshState.onReset posts with a delay; when it runs, it moves the refresh view
 * back to the idle state (id 0).
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.refresh;

final class DelayedRefreshTask implements Runnable {
    final RefreshState refreshState;

    DelayedRefreshTask(RefreshState refreshState) {
        this.refreshState = refreshState;
    }

    @Override
    public final void run() {
        this.refreshState.requestState(0);
    }
}
