package com.MelvaLor.mini.infoflow.main.channel.widget.feed;

/**
 * States of a list's footer bar, numbered from one (0 is a list whose footer state is not set yet).
 * setState ignores every change while the state is NONE.
 */
public final class ScrollMode {
	/** Tap or scroll to load more. */
	public static final int IDLE = 1;
	/** The last load failed; tap to retry. */
	public static final int LOADED = 2;
	public static final int LOADING = 3;
	public static final int NO_MORE = 4;
	/** Differs from every shown state, so the next setState always applies. */
	public static final int PENDING = 5;
	public static final int NONE = 6;

	private static final int[] VALUES = {IDLE, LOADED, LOADING, NO_MORE, PENDING, NONE};

	public static int[] values() {
		return VALUES.clone();
	}
}
