package com.MelvaLor.mini.feature.immersive;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Full-screen pages: while a page fills the window the status bar is hidden. Mode 0 turns this off.
 */
public final class ImmersiveModeManager {
    private static final ImmersiveModeManager INSTANCE = new ImmersiveModeManager();
    /**
     * Starts at 1, so isEnabled is true until someone sets mode to 0.
     */
    public int mode = 1;

    public static ImmersiveModeManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return mode != 0;
    }

    /**
     * enter and exit ignore mode; only isEnabled reads it.
     */
    public void enter(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void exit(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
