/*
 * Finish listener for the scroll that opens the refresh area; if a listener is set, it calls
 * onRefresh, then resets the detail type to -1.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards.refresh;

final class RefreshCompleteCallback implements ScrollFinishListener {
    final PullToRefreshLayout layout;

    RefreshCompleteCallback(PullToRefreshLayout pullToRefreshLayout) {
        layout = pullToRefreshLayout;
    }

    @Override
    public final void onScrollFinished() {
        if (layout.callback != null) {
            layout.callback.onRefresh();
            layout.requestDetailType = -1;
        }
    }
}
