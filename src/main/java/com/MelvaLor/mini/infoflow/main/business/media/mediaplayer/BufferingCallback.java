package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

public interface BufferingCallback {
    /**
     * Receives width and height on prepare.
     */
    default void onBuffering(int i, int i2) {
        onPrepared(i, i2);
    }

    // The name the player's handler implements: the video size once prepared.
    void onPrepared(int videoWidth, int videoHeight);
}
