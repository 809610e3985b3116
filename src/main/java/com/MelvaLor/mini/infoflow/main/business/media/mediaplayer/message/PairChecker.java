package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message;

import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;

/**
 * Callback that decides whether a new event and an old event describe the same node.
 */
public interface PairChecker {
    /**
     * Returns true when newItem and oldItem should count as the same node for this type.
     */
    default boolean isSameNode(int type, PooledBundle newItem, PooledBundle oldItem) {
        return handleEvent(type, newItem, oldItem);
    }

    // The same call under the name some receivers use; an implementation overrides one.
    default boolean handleEvent(int type, PooledBundle newItem, PooledBundle oldItem) {
        return isSameNode(type, newItem, oldItem);
    }
}
