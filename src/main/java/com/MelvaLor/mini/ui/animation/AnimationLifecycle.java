/*
 * Callback pair for the start and the end of an animation.
 */
package com.MelvaLor.mini.ui.animation;

public interface AnimationLifecycle {
    void onStart();
    void onEnd();
}
