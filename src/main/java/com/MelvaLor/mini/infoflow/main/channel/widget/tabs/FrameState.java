/*
 * Plain holder of a count, an index and a fraction, tied to one FrameHelper fixed at construction.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import com.MelvaLor.mini.feature.tabs.card.FrameHelper;

/**
 * Holds frame state for a FrameHelper.
 */
final class FrameState {
    int count;
    int index;
    float fraction;

    final FrameHelper helper;

    FrameState(FrameHelper outer) {
        helper = outer;
    }
}
