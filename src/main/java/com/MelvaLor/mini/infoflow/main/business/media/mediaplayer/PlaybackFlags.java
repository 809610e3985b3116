/*
 * Holds one initialized flag, false at creation; the byte constructor only delegates.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

final class PlaybackFlags {
    boolean initialized;

    private PlaybackFlags() {
        this.initialized = false;
    }

    PlaybackFlags(byte b) {
        this();
    }
}
