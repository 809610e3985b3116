package com.MelvaLor.mini.feature.multiwindow;

/**
 * Told when the cards start and finish their switch animation.
 */
public interface CardSwitchCallback {
    void onSwitchStart();

    void onSwitchEnd();
}
