/*
 * Turns pull-to-refresh on only while the refresh list's global visible rect starts at x 0. For
 * example, a list slid sideways so its left edge is at 120 has pulling turned off. The task does
 * nothing when the list is null.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.graphics.Rect;

final class VisibilityCheckTask implements Runnable {
    final ChannelPageView page;

    VisibilityCheckTask(ChannelPageView channelPageView) {
        this.page = channelPageView;
    }

    @Override
    public final void run() {
        if (page.refreshListView != null) {
            Rect rect = new Rect();
            page.refreshListView.getGlobalVisibleRect(rect);
            boolean enabled = rect.left == 0;
            page.pullRefreshWrapper.setIsPullToRefreshEnabled(enabled);
        }
    }
}
