/*
 * When run, sets the stack's layerView back to layer type 0 (no layer), finishes the animation and
 * removes itself from pendingTasks.
 */
package com.MelvaLor.mini.base.host.view;

final class LayerResetTask implements Runnable {
        final SlideAnimatorListener owner;

        LayerResetTask(SlideAnimatorListener host) {
            this.owner = host;
        }

        @Override
        public final void run() {
            if (owner.stack.layerView != null) {
                owner.stack.layerView.setLayerType(0, null);
            }

            owner.stack.finishAnimation();
            owner.stack.pendingTasks.remove(this);
        }
    }
