/*
 * Pull-refresh listener for a ChannelPageView's listWrapper. onRefresh runs only when the page has
 * an event handler and the wrapper is attached; it calls notifyWeexRefresh when queryCachedFlag is
 * true and triggerRefresh otherwise.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import com.MelvaLor.mini.infoflow.main.channel.widget.cards.refresh.PullRefreshListener;

final class ToggleCallback implements PullRefreshListener {
    final ChannelPageView page;

    ToggleCallback(ChannelPageView channelPageView) {
        this.page = channelPageView;
    }

    @Override
    public final void onRefresh() {
        if (page.eventHandler != null && page.listWrapper != null && page.listWrapper.getParent() != null) {
            if (page.queryCachedFlag()) {
                ChannelPageView.notifyWeexRefresh(page);
            } else {
                ChannelPageView.triggerRefresh(page);
            }
        }
    }

    @Override
    public final void onPrepareRefresh() {
        if (this.page.eventHandler != null) {
            this.page.eventHandler.onEntry(315, null, null);
        }
        // The card view is updated on every call, even when there is no event handler.
        this.page.updateCardView();
    }
}
