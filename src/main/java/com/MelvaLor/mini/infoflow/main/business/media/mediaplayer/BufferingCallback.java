package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

public interface BufferingCallback {
    /**
     * Receives width and height on prepare.
     */
    void onBuffering(int i, int i2);
}
