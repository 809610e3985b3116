/*
 * BooleanFlag for OverlayPanel that ignores its stored false and returns PlaybackState's
 * controlsVisible on each isEnabled call, so rule results follow live state.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls2;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.PlaybackState;

final class FlaggedPolicy extends BooleanFlag {

    final OverlayPanel owner;

    FlaggedPolicy(OverlayPanel overlaypanel) {
        super(false);
        owner = overlaypanel;
    }

    @Override
    public final boolean isEnabled() {
        return PlaybackState.getInstance().controlsVisible;
    }
}
