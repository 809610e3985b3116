/*
 * Holds a fixed boolean exposed by isEnabled; subclasses can override isEnabled to compute it
 * live.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls2;

public class BooleanFlag {

    private boolean enabled;

    public BooleanFlag(boolean flag) {
        super();
        enabled = flag;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
