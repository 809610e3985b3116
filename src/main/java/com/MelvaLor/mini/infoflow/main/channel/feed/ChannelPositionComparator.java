/*
 * Orders boxed list positions for video preloading by the score VideoPreloadHelper.preloadPriority
 * gives each one under the stored mode and extra, lowest score first.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import java.util.Comparator;

final class ChannelPositionComparator implements Comparator {
    final int mode;
    final int extra;

    ChannelPositionComparator(int mode, int extra) {
        this.mode = mode;
        this.extra = extra;
    }

    @Override
    public final int compare(Object left, Object right) {
        Integer positionA = (Integer) left;
        Integer positionB = (Integer) right;
        // Null positions sort before any number, and two nulls compare equal.
        if (positionA == null && positionB == null) {
            return 0;
        }
        if (positionB == null) {
            return 1;
        }
        if (positionA == null) {
            return -1;
        }
        int scoreA = VideoPreloadHelper.preloadPriority(mode, positionA.intValue(), extra);
        int scoreB = VideoPreloadHelper.preloadPriority(mode, positionB.intValue(), extra);
        return scoreA - scoreB;
    }
}
