/*
 * StateInfo for the MicroControlBar whose isVisible ignores the constructor's true and reports
 * visible only while PlaybackState is paused or playing, read fresh on each call.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls2;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.PlaybackState;

final class FlagAlwaysTrue extends StateInfo {

    final MicroControlBar owner;

    FlagAlwaysTrue(MicroControlBar microcontrolbar) {
        super(true);
        owner = microcontrolbar;
    }

    @Override
    public final boolean isVisible() {
        PlaybackState state = PlaybackState.getInstance();
        return state.paused || state.playing;
    }
}
