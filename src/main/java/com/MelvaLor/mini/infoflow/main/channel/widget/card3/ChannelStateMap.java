/*
 * Lookup table from scroll mode to a switch case: each mode's value minus one is an index into
 * indexMap, which holds 1 to 4. Slots that are never set stay 0.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

import com.MelvaLor.mini.infoflow.main.channel.widget.feed.ScrollMode;

final class ChannelStateMap {
	static final int[] indexMap;

	static {
		indexMap = new int[ScrollMode.values().length];
		try {
			indexMap[ScrollMode.IDLE - 1] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			indexMap[ScrollMode.LOADED - 1] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			indexMap[ScrollMode.NO_MORE - 1] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			indexMap[ScrollMode.LOADING - 1] = 4;
		} catch (NoSuchFieldError ignored) {
		}
	}
}
