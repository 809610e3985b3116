package com.MelvaLor.mini.startup;

import android.app.Activity;

import com.MelvaLor.mini.feature.update2.Constants;

/**
 * A second after the first frame: the video plugin is fetched if it is missing.
 */
public final class DelayedStartupTask implements Runnable {
    final Activity activity;

    public DelayedStartupTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A new checker is made on each run, and nothing is kept between runs.
        new Constants().check();
    }
}
