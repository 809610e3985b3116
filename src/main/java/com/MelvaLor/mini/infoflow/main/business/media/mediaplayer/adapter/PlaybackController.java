/*
 * Player operations that PlaylistData drives when handling control actions.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.adapter;

public interface PlaybackController {
    boolean isPlaying();

    void pause();

    void play();

    void stop();
}
