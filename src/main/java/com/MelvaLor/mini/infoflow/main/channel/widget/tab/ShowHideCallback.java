/*
 * Pull-refresh listener for a ChannelPageView's pullRefreshWrapper. onPrepareRefresh turns pulling
 * off while the list exists, sends event 315 and updates the card view. onRefresh runs only when
 * the page has an event handler and the wrapper is attached: it sends event 23 describing the
 * refresh, resets the header and turns pulling back on.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.refresh.PullRefreshListener;

final class ShowHideCallback implements PullRefreshListener {
    final ChannelPageView page;

    ShowHideCallback(ChannelPageView channelPageView) {
        this.page = channelPageView;
    }

    @Override
    public final void onRefresh() {
        if (page.eventHandler != null && page.pullRefreshWrapper != null && page.pullRefreshWrapper.getParent() != null) {
            PooledBundle obtain = PooledBundle.obtain();
            obtain.put(EventKeys.FROM_PULL_REFRESH, Boolean.TRUE);
            RefreshHeaderView topView = page.pullRefreshWrapper;
            // USER_TRIGGERED is set directly from the header's autoRefresh flag.
            obtain.put(EventKeys.USER_TRIGGERED, topView.autoRefresh ? Boolean.TRUE : Boolean.FALSE);
            obtain.put(EventKeys.REQUEST_DETAIL_TYPE, Integer.valueOf(topView.getRequestDetailType()));
            page.onEntry(23, obtain, null);
            // The bundle is recycled as soon as page.onEntry returns, so the receiver must not
            // keep it.
            obtain.recycle();
            RefreshHeaderView refreshHeaderView = this.page.pullRefreshWrapper;
            refreshHeaderView.resetState();
            // Turns pulling back on after the reset, undoing the disable done in onPrepareRefresh.
            page.pullRefreshWrapper.setIsPullToRefreshEnabled(true);
        }
    }

    @Override
    public final void onPrepareRefresh() {
        if (page.eventHandler != null) {
            if (page.refreshListView != null) {
                // Pulling is disabled only when refreshListView is non-null, and
                // pullRefreshWrapper is then assumed to be non-null.
                page.pullRefreshWrapper.setIsPullToRefreshEnabled(false);
            }
            if (page.eventHandler != null) {
                page.eventHandler.onEntry(315, null, null);
            }
            page.updateCardView();
        }
    }
}
