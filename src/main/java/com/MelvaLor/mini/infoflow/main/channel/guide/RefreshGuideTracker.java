package com.MelvaLor.mini.infoflow.main.channel.guide;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts pull refreshes per channel for the refresh tips of the two guided channels (100 and
 * 923258246): how often each was pulled, how often its tip was shown, and whether a tip is due.
 */
public final class RefreshGuideTracker {
    /**
     * One tracker is shared by the whole app, so these counts and flags last as long as the
     * process.
     */
    private static final RefreshGuideTracker INSTANCE = new RefreshGuideTracker();

    /**
     * Keyed by channel id.
     */
    public final Map<Long, Long> refreshCounts = new HashMap<>();
    public final Map<Long, Long> tipCounts = new HashMap<>();
    /** Stored tip-times values, -1 until read from the settings. */
    public int firstTipTimes = -1;
    public int secondTipTimes = -1;
    public boolean firstTipShown;
    public boolean secondTipShown;
    public boolean secondTipBlocked;
    public boolean firstTipPending;
    public boolean secondTipPending;

    public static RefreshGuideTracker getInstance() {
        return INSTANCE;
    }

    /**
     * A channel whose tip was never shown counts as 0.
     */
    public long getTipCount(long channelId) {
        Long count = tipCounts.get(channelId);
        return count == null ? 0L : count;
    }

    /** The first tip is held back while the second one is due. */
    public boolean isFirstTipBlocked() {
        return secondTipPending;
    }
}
