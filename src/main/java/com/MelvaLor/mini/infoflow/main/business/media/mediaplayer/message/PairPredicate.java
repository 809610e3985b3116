/*
 * Offers one test on two pooled bundles under an int code, reachable through six method names.
 * isSameItem, sendEvent and handlePlayerEvent call one another in a ring, so an implementation
 * that overrides none of them recurses until the stack overflows.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message;

import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;

public interface PairPredicate {
    default boolean isSameItem(int code, PooledBundle first, PooledBundle second) {
        return sendEvent(code, first, second);
    }

    // The same call under the names its senders use; an implementation overrides one of
    // isSameItem, sendEvent and handlePlayerEvent.
    default boolean sendEvent(int code, PooledBundle first, PooledBundle second) {
        return handlePlayerEvent(code, first, second);
    }

    default boolean handlePlayerEvent(int code, PooledBundle first, PooledBundle second) {
        return isSameItem(code, first, second);
    }

    /**
     * send, dispatchEvent and handleCommand each go straight to isSameItem, so they reach
     * whichever ring member the implementation overrides.
     */
    default boolean send(int code, PooledBundle first, PooledBundle second) {
        return isSameItem(code, first, second);
    }

    default boolean dispatchEvent(int code, PooledBundle first, PooledBundle second) {
        return isSameItem(code, first, second);
    }

    default boolean handleCommand(int code, PooledBundle first, PooledBundle second) {
        return isSameItem(code, first, second);
    }
}
