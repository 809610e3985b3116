package com.MelvaLor.mini.app;

import android.app.Activity;

/**
 * Leaves the app from its menu: the screen closes and the app's task goes away.
 */
public final class AppExitManager {
    private static final AppExitManager INSTANCE = new AppExitManager();

    public static AppExitManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null activity does nothing. finishAndRemoveTask needs API 21 or higher.
     */
    public void exit(Activity activity) {
        if (activity != null) {
            activity.finishAndRemoveTask();
        }
    }
}
