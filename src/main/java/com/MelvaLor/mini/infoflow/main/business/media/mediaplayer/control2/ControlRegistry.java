package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.common.PairChecker;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.common.PairPredicate;

/**
 * Maps event types to control codes. register ties one int code to every type given in the call.
 */
public interface ControlRegistry extends PairPredicate, PairChecker {
    ControlCode findTarget(Class<?> type);

    void register(int code, Class<?>... types);
}
