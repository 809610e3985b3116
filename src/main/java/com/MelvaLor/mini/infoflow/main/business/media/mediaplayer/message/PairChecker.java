package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message;

import com.MelvaLor.mini.infoflow.base.util.event.EventData;

/**
 * Callback that decides whether a new event and an old event describe the same node.
 */
public interface PairChecker {
    /**
     * Returns true when newItem and oldItem should count as the same node for this type.
     */
    boolean isSameNode(int type, EventData newItem, EventData oldItem);
}
