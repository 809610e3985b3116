/*
 * Kinds of action a MediaItem is requested for; part of its equality.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

public enum PlayAction {
    SELECT_EPISODES,
    DOWNLOAD,
    GET_QUALITY_SET,
    SWITCH_QUALITY,
    AUDIO_PLAY
}
