/*
 * Result value of a visibility rule: a shown flag plus an optional display mode. The mode
 * constructor always means shown, and the boolean one leaves the mode null.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.DisplayStatus;

final class ScreenState {
    public DisplayStatus screenMode;
    public boolean visible;

    ScreenState(DisplayStatus displayStatus) {
        this.visible = true;
        this.screenMode = displayStatus;
    }

    ScreenState(boolean z) {
        this.visible = z;
        this.screenMode = null;
    }
}
