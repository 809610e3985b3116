package com.MelvaLor.mini.base.host.view;

/**
 * A view (such as a pager) that decides itself whether a rightward drag is its own.
 */
public interface Scrollable {
	/**
	 * True keeps the drag for this view, so no swipe-back starts.
	 */
	boolean canScroll();
}
