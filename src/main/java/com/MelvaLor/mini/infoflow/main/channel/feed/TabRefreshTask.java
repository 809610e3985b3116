/*
 * Checks whether the current tab is due for a refresh. If it is, sends event 4 to the page's
 * InfoFlowListView and then asks the tab container to refresh with code 6. Nothing happens when
 * there are no tabs or no refresh is due.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import com.MelvaLor.mini.infoflow.main.channel.widget.feed.InfoFlowListView;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelContainer2;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelPageView;

/**
 * Refreshes the current tab when its container reports that a refresh is due.
 */
final class TabRefreshTask implements Runnable {
    final ChannelManager host;

    TabRefreshTask(ChannelManager manager) {
        host = manager;
    }

    @Override
    public final void run() {
        if (host.tabs != null && host.tabs.isRefreshDue()) {
            ChannelManager manager = host;
            if (manager.tabs != null) {
                ChannelContainer2 container = manager.tabs;
                ChannelPageView tabView = (ChannelPageView) container.getCurrentTabView();
                // Only an InfoFlowListView is notified, but the container refresh below runs for
                // any page, including a missing one.
                if (tabView != null && (tabView.getListView() instanceof InfoFlowListView)) {
                    ((InfoFlowListView) tabView.getListView()).onEntryChanged(0x04, null, null);
                }
                // Runs after the list notification, so the list has already seen event 4 when the
                // refresh starts.
                container.refreshTab(0x06);
            }
        }
    }
}
