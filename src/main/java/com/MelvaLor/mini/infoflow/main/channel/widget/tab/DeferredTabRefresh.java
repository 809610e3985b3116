/*
 * Runnable that makes the given list view report its list state when it runs.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

final class DeferredTabRefresh implements Runnable {
    final ChannelPageView tab;

    DeferredTabRefresh(ChannelPageView tab) {
        this.tab = tab;
    }

    @Override
    public final void run() {
        tab.reportListState();
    }
}
