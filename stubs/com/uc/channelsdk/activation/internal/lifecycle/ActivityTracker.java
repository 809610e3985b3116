/*
 * Stand-in: part of the vendor ChannelSDK core (not served by any registry), written from its
 * callers in com.uc.channelsdk, called members only.
 * Counts the app's started activities into the recorder.
 */
package com.uc.channelsdk.activation.internal.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.uc.channelsdk.activation.core.ActivationRecorder;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private final ActivationRecorder recorder;

    public ActivityTracker(ActivationRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        recorder.startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        recorder.startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
