package com.uc.apollo.media.service;

import com.uc.apollo.rebound.Spring;
import com.uc.apollo.rebound.SpringConfig;

/**
 * Spring listener that chains animations when boundary snapping is required.
 * Moves window to snap position and then animates the final snap movement.
 */
final class ChainSpringListener extends SpringStepListener {

    @Override
    public final void onSpringUpdate(Spring spring) {
        if (LittleWindowLayout.animState != null && LittleWindowLayout.animState.seqId == sequenceId) {
            WindowAnimState state = LittleWindowLayout.animState;
            double value = spring.getCurrentValue();

            state.applyProgress(value);

            LittleWindowLayout.controller.moveTo(state.curX,
                    state.curY,
                    state.curWidth,
                    state.curHeight);

            if (state.startWidth != state.endWidth || state.startHeight != state.endHeight) {
                if (value == 0) {
                    LittleWindowLayout.stateListener.onStart();
                } else if (value == 1) {
                    LittleWindowLayout.stateListener.onEnd();
                }
            }
        }

        // After 97% progress, if an edge snap is pending, a second animation starts from the
        // current frame to the snap edge. seqId is incremented to hand control to the bounce
        // spring's listener. Skipped when animState is null.
        if (LittleWindowLayout.animState != null && LittleWindowLayout.animState.seqId == sequenceId) {
            if (spring.getCurrentValue() > 0.97) {
                WindowAnimState state = LittleWindowLayout.animState;
                boolean hasSnap = (state.snapX != Integer.MAX_VALUE || state.snapY != Integer.MAX_VALUE);

                if (hasSnap) {
                    state.seqId++;
                    state.startX = state.curX;
                    state.startY = state.curY;
                    state.startWidth = state.curWidth;
                    state.startHeight = state.curHeight;

                    // Refreshes cur values at full progress before they are used as end values for
                    // axes without a snap.
                    state.applyProgress(1.0f);

                    if (state.snapX != Integer.MAX_VALUE) {
                        state.endX = state.snapX;
                        state.snapX = Integer.MAX_VALUE;
                    } else {
                        state.endX = state.curX;
                    }

                    if (state.snapY != Integer.MAX_VALUE) {
                        state.endY = state.snapY;
                        state.snapY = Integer.MAX_VALUE;
                    } else {
                        state.endY = state.curY;
                    }

                    // Turns off the out-of-bounds reflection for the snap movement.
                    state.active = false;

                    // The bounce spring is created lazily with softer settings and reuses the
                    // shared updateListener.
                    if (LittleWindowLayout.bounceSpring == null) {
                        LittleWindowLayout.bounceSpring = LittleWindowLayout.springSystem.createSpring();

                        LittleWindowLayout.bounceSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(30, 30)); // spring tension and friction
                        LittleWindowLayout.bounceSpring.addListener(LittleWindowLayout.updateListener);
                    }

                    LittleWindowLayout.bounceSpring.setCurrentValue(0);
                    LittleWindowLayout.bounceSpring.setEndValue(1);
                }
            }
        }
    }
}
