/*
 * Runnable that applies a swipe action to one tab of a ChannelContainer2. It does so only if that
 * tab is still current when the runnable runs, so an update that arrives after the user has
 * switched tabs is dropped.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.view.View;

final class TabItemUpdater implements Runnable {
    final int index;
    final int value;
    final ChannelContainer2 tab;

    TabItemUpdater(ChannelContainer2 tab, int index, int value) {
        this.tab = tab;
        this.index = index;
        this.value = value;
    }

    @Override
    public final void run() {
        if (tab.pager != null && tab.getCurrentTab() == index) {
            ChannelContainer2 container = tab;
            int position = index;
            int newValue = value;
            if (container.pager != null) {
                View currentView = container.pager.getTabView(position);
                // Only a ChannelPageView at that position receives the swipe value; other views
                // are ignored.
                if (currentView instanceof ChannelPageView) {
                    ((ChannelPageView) currentView).handleSwipeAction(newValue);
                }
            }
        }
    }
}
