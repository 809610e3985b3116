/*
 * Registry contract that maps types to control codes and registers integer codes for one or more
 * types. It also inherits the pair predicate and checker operations, which its two default methods
 * build on.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2;

import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PairChecker;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PairPredicate;

public interface ControlRegistry extends PairPredicate, PairChecker {
    ControlCode findTarget(Class<?> type);

    void register(int code, Class<?>... types);

    /**
     * Only an alias: the status of a type is whatever findTarget returns for it, including null.
     */
    default ControlCode getStatus(Class<?> type) {
        return findTarget(type);
    }

    /**
     * Forwards the same code and bundles to isSameItem, so the result of a registry dispatch is
     * decided entirely by its isSameItem implementation.
     */
    default boolean dispatch(int code, PooledBundle first, PooledBundle second) {
        return isSameItem(code, first, second);
    }
}
