package com.MelvaLor.mini.ui.animation.interpolator;

import android.view.animation.AccelerateInterpolator;

/**
 * A panel going down: slow at first, then away.
 */
public final class PanelHideInterpolator extends AccelerateInterpolator {
    /**
     * A factor of 1.5 gives t cubed: at half the time the panel has covered 0.125 of its way.
     */
    public PanelHideInterpolator() {
        super(1.5f);
    }
}
