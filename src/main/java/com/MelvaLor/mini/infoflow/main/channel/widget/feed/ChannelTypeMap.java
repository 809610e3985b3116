package com.MelvaLor.mini.infoflow.main.channel.widget.feed;

/**
 * Maps a ScrollMode value (from one) to InfoFlowListView's footer cases: 1 idle, 2 failed,
 * 3 loading, 4 no more.
 */
final class ChannelTypeMap {
	static final int[] ordinalMap = new int[ScrollMode.values().length];

	static {
		ordinalMap[ScrollMode.IDLE - 1] = 1;
		ordinalMap[ScrollMode.LOADED - 1] = 2;
		ordinalMap[ScrollMode.LOADING - 1] = 3;
		ordinalMap[ScrollMode.NO_MORE - 1] = 4;
	}
}
