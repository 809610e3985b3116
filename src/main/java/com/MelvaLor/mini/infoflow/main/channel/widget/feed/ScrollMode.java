package com.MelvaLor.mini.infoflow.main.channel.widget.feed;

/**
 * States of a list's footer bar. NONE (0) is the state of a list whose footer is not yet enabled:
 * setState ignores every change until the owner sets state to PENDING and then IDLE.
 */
public final class ScrollMode {
	public static final int NONE = 0;
	/** Tap or scroll to load more. */
	public static final int IDLE = 1;
	/** The last load failed; tap to retry. */
	public static final int LOADED = 2;
	public static final int LOADING = 3;
	public static final int NO_MORE = 4;
	/** Differs from every shown state, so the next setState always applies. */
	public static final int PENDING = 5;

	private static final int[] VALUES = {IDLE, LOADED, LOADING, NO_MORE, PENDING};

	public static int[] values() {
		return VALUES.clone();
	}
}
