/*
 * Receives each int value produced during an animation.
 */
package com.MelvaLor.mini.ui.animation;

public interface IntValueCallback {
    void onValue(int value);
}
