package com.MelvaLor.mini.ui.animation.interpolator;

import android.view.animation.DecelerateInterpolator;

/**
 * A panel coming up: fast at first, settling gently.
 */
public final class PanelShowInterpolator extends DecelerateInterpolator {
    /**
     * A factor of 1.5 gives 1 - (1 - t) cubed: at half the time the panel has covered 0.875 of its
     * way.
     */
    public PanelShowInterpolator() {
        super(1.5f);
    }
}
