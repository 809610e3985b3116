/*
 * A ControlEventListener tied to a PlayerControlBar whose onEvent ignores every id and value it
 * receives, so registering it causes no change.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.ControlEventListener;

final class DummyListener implements ControlEventListener {

    final PlayerControlBar owner;

    DummyListener(PlayerControlBar playercontrolbar) {
        super();
        owner = playercontrolbar;
    }

    @Override
    public final void onEvent(int i, Object obj) {
    }
}
