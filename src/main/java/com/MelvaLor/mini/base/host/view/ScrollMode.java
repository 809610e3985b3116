package com.MelvaLor.mini.base.host.view;

/**
 * How SwipeController follows a drag: NORMAL scrolls the window and draws the one below it.
 */
public final class ScrollMode {
	/**
	 * Callers store and compare these numbers, so their values must stay as they are.
	 */
	public static final int NORMAL = 0;
	public static final int RATIO = 1;
}
