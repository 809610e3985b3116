package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.view.ViewParent;

/**
 * Gives the container into which a small button's touch area is enlarged.
 */
public interface ExpandConfig {
    /**
     * The parent the enlarged touch area is laid out within.
     */
    ViewParent getExpandContainer();
}
