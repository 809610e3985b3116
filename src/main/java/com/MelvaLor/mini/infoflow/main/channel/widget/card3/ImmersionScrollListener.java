/*
 * Scroll listener for the immersion list. While a scroll is under way, it forwards the first
 * visible item and the adapter's current selection to every list child as entry 2. On each
 * scroll-state change, it reports idle as event 394 and resets the play state on touch scrolling.
 * Once the list stops within three items of the end, it starts loading more.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

import android.widget.AbsListView;

import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.widget.feed.ScrollMode;

final class ImmersionScrollListener implements AbsListView.OnScrollListener {
    ImmersionScrollListener(ImmersionView owner) {
        this.owner = owner;
        this.lastScrollState = 0;
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // lastScrollState holds the last reported state, and 0 means idle, so no entry is sent
        // unless a scroll is in progress.
        if (this.lastScrollState == 0) {
            return;
        }
        PooledBundle bundle = PooledBundle.obtain();
        bundle.put(EventKeys.FIRST_VISIBLE_ITEM, firstVisibleItem);
        bundle.put(EventKeys.IMMERSION_INDEX, this.owner.immersionAdapter.selection.index);
        bundle.put(EventKeys.IMMERSION_TEXT, this.owner.immersionAdapter.selection.text);
        this.owner.listView.onEntryChanged(2, bundle, null);
        bundle.recycle();
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case 0:
                this.owner.onEntry(394, null, null);//停止滚动通知
                break;
            case 1: //触摸滚动
                this.owner.immersionAdapter.setPlayState(ImmersionConstants.INITIAL);
                break;
        }
        int lastVisiblePosition = this.owner.listView.getLastVisiblePosition();
        int count = this.owner.immersionAdapter.getCount();
        boolean shouldLoadMore;
        if (count > 0) {
            // Example: with 20 items, a last visible position of 17 or more triggers loading. An
            // empty adapter never does.
            shouldLoadMore = lastVisiblePosition >= count - 3;
        } else {
            shouldLoadMore = false;
        }
        if ((scrollState == 0) && (shouldLoadMore)) {
            ImmersionListView listView = this.owner.listView;
            switch (ChannelStateMap.indexMap[(listView.state - 1)]) {
                default:
                    break;
                case 1:
                case 2:
                case 3:
                    listView.setState(ScrollMode.LOADING); //加载更多
            }
        }
        // Saved last so that onScroll sees the state just reported.
        this.lastScrollState = scrollState;
    }

    final ImmersionView owner;
    int lastScrollState;
}
