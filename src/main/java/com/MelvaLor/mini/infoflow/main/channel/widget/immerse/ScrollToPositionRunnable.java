/*
 * Scrolls the list so that the adapter's selected index shows, then sends event 393 to the
 * ImmersionView. List positions include header rows, so headerCount converts between the two.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

/**
 * 滚动到指定列表位置程序
 */
final class ScrollToPositionRunnable implements Runnable {
	final ImmersionView host;

	ScrollToPositionRunnable(ImmersionView immersionView) {
		this.host = immersionView;
	}

	@Override
	public final void run() {
		int headerCount = this.host.contentView.getListView().getHeaderViewsCount();
		int position = this.host.immersionAdapter.selection.index;
		int listPos = this.host.contentView.getListView()
				.getLastVisiblePosition();
		// For example, with 1 header and visible rows 3 to 8, indices below 2 or from 7 up get
		// setSelection(index + 1).
		if ((position < this.host.contentView.getListView()
				.getFirstVisiblePosition() - headerCount) || (position >= listPos - headerCount)) {
			this.host.contentView.getListView().requestFocusFromTouch();
			this.host.contentView.getListView().setSelection(position + headerCount);
		}

		this.host.onEntry(393, null, null);
	}
}
