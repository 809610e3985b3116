package com.MelvaLor.mini.startup;

import android.app.Activity;

import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCenter;

/**
 * Right after the first frame: REBOOT, for the parts that look at what changed since the last run,
 * such as the update check (the launcher has posted APP_LAUNCHED already).
 */
public final class StartupTask implements Runnable {
    final Activity activity;

    public StartupTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Argument 0 and no object: listeners learn only that the app started.
        MessageCenter.getInstance().postMessageWithArg(EventIds.REBOOT, 0, null);
    }
}
