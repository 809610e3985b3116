/*
 * Runnable that makes its ChannelPageView handle swipe action state 4, then stores the current
 * time in the view's lastChannelId.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

final class DelayedTabUpdate implements Runnable {
    final ChannelPageView tabView;
    final int targetState;

    DelayedTabUpdate(ChannelPageView tabView) {
        this.tabView = tabView;
        this.targetState = 4;
    }

    @Override
    public final void run() {
        tabView.handleSwipeAction(targetState);
        tabView.lastChannelId = System.currentTimeMillis();
    }
}
