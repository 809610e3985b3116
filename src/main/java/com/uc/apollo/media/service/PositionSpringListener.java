package com.uc.apollo.media.service;

import com.uc.apollo.rebound.Spring;

/**
 * Spring listener that updates window position and dimensions based on animation progress.
 * Notifies the state listener when width or height changes are involved during movement.
 */
final class PositionSpringListener extends SpringStepListener {

    @Override
    public final void onSpringUpdate(Spring spring) {
        // The check skips stale or cancelled animations. The stateListener calls assume it was
        // set, because it has no null check.
        if (LittleWindowLayout.animState != null && LittleWindowLayout.animState.seqId == sequenceId) {
            WindowAnimState state = LittleWindowLayout.animState;
            double value = spring.getCurrentValue();

            state.applyProgress(value);

            LittleWindowLayout.controller.moveTo(state.curX,
                    state.curY,
                    state.curWidth,
                    state.curHeight);

            if (state.startWidth != state.endWidth || state.startHeight != state.endHeight) {
                // Exact 0 and 1 only occur at the spring's start and rest values, so start/end
                // fire only for size-changing animations.
                if (value == 0) {
                    LittleWindowLayout.stateListener.onStart();
                } else if (value == 1) {
                    LittleWindowLayout.stateListener.onEnd();
                }
            }
        }
    }
}
