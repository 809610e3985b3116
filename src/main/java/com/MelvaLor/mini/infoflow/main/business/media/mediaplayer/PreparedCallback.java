package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

/**
 * Callback fired when the player is ready.
 */
public interface PreparedCallback {

    default void onReady() {
        onRelease();
    }

    // The name the player's handler implements: the player was released.
    void onRelease();

}
