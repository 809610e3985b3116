package com.MelvaLor.mini.infoflow.main.channel.widget.rating;

/**
 * Hears the score picker: the finger let go of it, and its scroll came to rest (state 0).
 */
interface ScoreStateListener {
    void onPickerReleased();

    /**
     * Called for every change of scroll state. Only 0 means the scroll is at rest.
     */
    void onScrollStateChanged(int scrollState);
}
