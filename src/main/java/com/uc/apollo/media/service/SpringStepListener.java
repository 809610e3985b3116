package com.uc.apollo.media.service;

import com.uc.apollo.rebound.SimpleSpringListener;

/**
 * Spring listener that tracks animation sequence IDs for sequential animations and
 * prevents out-of-date updates from being processed.
 */
class SpringStepListener extends SimpleSpringListener {
    /**
     * Updates are only applied while this equals animState.seqId.
     */
    int sequenceId;
}
