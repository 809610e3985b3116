/*
 * A ControlEventListener holding a ProgressBarPanel; its onEvent returns without reading the id or
 * value, so any event it gets has no effect.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.ControlEventListener;

final class EmptyListener implements ControlEventListener {

    final ProgressBarPanel owner;

    EmptyListener(ProgressBarPanel progressbarpanel) {
        super();
        owner = progressbarpanel;
    }

    @Override
    public final void onEvent(int i, Object obj) {
    }
}
