package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

/**
 * Receives playback position updates.
 */
public interface ProgressListener {

    default void onProgress(int position) {
        onBufferingUpdate(position);
    }

    // The name the player's handler and the buffering adapter use.
    void onBufferingUpdate(int percent);
}
