/*
 * Adapts the channel manager's tab host to the media prefetcher: it reports whether prefetching
 * can happen and which list view to target, and refreshes the visible page when prefetching
 * finishes. Every method first checks manager.tabs, so with no tabs the bridge refreshes nothing,
 * reports no target, returns -1 and refuses to prefetch.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import android.view.View;

import com.MelvaLor.mini.infoflow.main.business.media.AbstractPrefetcher;
import com.MelvaLor.mini.infoflow.main.channel.widget.feed.InfoFlowListView;
import com.MelvaLor.mini.infoflow.main.channel.widget.tab.ChannelPageView;

final class ChannelMediaAdapterBridge extends AbstractPrefetcher {
    final ChannelManager manager;

    ChannelMediaAdapterBridge(ChannelManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onPrefetched() {
        if (manager.tabs != null && manager.tabs.getCurrentTabView() instanceof ChannelPageView) {
            ((ChannelPageView) manager.tabs.getCurrentTabView()).refreshContent();
        }
    }

    @Override
    public final long getTimeout() {
        // Returns the current tab's channel id as this value, or -1 when there are no tabs.
        return manager.tabs != null ? manager.tabs.getCurrentChannelId() : -1L;
    }

    @Override
    public final InfoFlowListView getTargetView() {
        if (manager.tabs != null) {
            View currentView = manager.tabs.getCurrentTabView();
            // Null comes back when the current tab is not a channel page or its list is another
            // kind of view.
            if (currentView instanceof ChannelPageView
                    && ((ChannelPageView) currentView).getListView() instanceof InfoFlowListView) {
                return (InfoFlowListView) ((ChannelPageView) currentView).getListView();
            }
        }
        return null;
    }

    @Override
    public final boolean canPrefetch() {
        return manager.tabs != null;
    }
}
