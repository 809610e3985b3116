/*
 * Runnable that smooth-scrolls the owner's listView by fromY minus toY pixels over 1500 ms; for
 * example, fromY 300 and toY 100 scroll by 200.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

final class SmoothScrollRunnable implements Runnable {
	private final VideoListAdapter owner;
	private final int fromY;
	private final int toY;

	SmoothScrollRunnable(VideoListAdapter footer, int fromY, int toY) {
		this.owner = footer;
		this.fromY = fromY;
		this.toY = toY;
	}

	public final void run() {
		this.owner.listView.smoothScrollBy(this.fromY - this.toY,1500);
	}
}
