package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

/**
 * Decides whether an index falls within a range.
 */
public interface RangeChecker {

    default boolean checkRange(int index, int range) {
        return onError(index, range);
    }

    // The name the player's handler implements: an error's what and extra.
    boolean onError(int what, int extra);

}
