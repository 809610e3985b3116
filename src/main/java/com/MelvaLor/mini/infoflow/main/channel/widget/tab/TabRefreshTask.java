/*
 * Deferred task that does nothing if the container has moved to another tab by the time it runs.
 * If the same position is still current, it asks that tab's ChannelPageView to handle swipe action
 * 5 and stamps lastTabTime.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.view.View;

final class TabRefreshTask implements Runnable {
    final int position;
    final int swipeAction;
    final ChannelContainer container;

    TabRefreshTask(ChannelContainer channelContainer, int position) {
        this.container = channelContainer;
        this.position = position;
        // Every task uses the same swipe action, 5.
        this.swipeAction = 5;
    }

    @Override
    public final void run() {
        if (container.tabPager != null && container.getCurrentTab() == this.position) {
            ChannelContainer channelContainer = container;
            int index = position;
            int action = swipeAction;
            if (channelContainer.tabPager != null) {
                View tabView = channelContainer.tabPager.getTabView(index);
                if (tabView instanceof ChannelPageView) {
                    ((ChannelPageView) tabView).handleSwipeAction(action);
                }
            }
            // The time is stamped whenever the position still matches, even if the tab view is not
            // a ChannelPageView.
            container.lastTabTime = System.currentTimeMillis();
        }
    }
}
