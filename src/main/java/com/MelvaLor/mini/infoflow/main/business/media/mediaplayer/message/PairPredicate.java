package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message;

import com.MelvaLor.mini.infoflow.base.util.event.EventData;

/**
 * Callback that decides whether two events with the given code refer to the same item.
 */
public interface PairPredicate {
    /**
     * Returns true when first and second should be treated as the same item for this code.
     */
    boolean isSameItem(int code, EventData first, EventData second);
}
