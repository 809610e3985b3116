/*
 * Wraps the scroll listener a client installs on InfoFlowListView. Each scroll-state change is
 * stored in the list's scrollState, passed to the client listener if there is one, then passed to
 * the list's exposureTracker. Scroll position callbacks go only to the client listener.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.feed;

import android.widget.AbsListView;

final class ScrollListenerWrapper implements AbsListView.OnScrollListener
{
    final AbsListView.OnScrollListener listener;
    final InfoFlowListView owner;

    ScrollListenerWrapper(InfoFlowListView infoFlowListView, AbsListView.OnScrollListener onscrolllistener)
    {
        owner = infoFlowListView;
        listener = onscrolllistener;
    }

	@Override
	public final void onScrollStateChanged(AbsListView absListView, int scrollState)
	{
		owner.scrollState = scrollState;
		if(listener != null)
			listener.onScrollStateChanged(absListView, scrollState);
		owner.exposureTracker.onScrollStateChanged(null, scrollState);
	}

	@Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		if(listener != null)
			listener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
	}
}
