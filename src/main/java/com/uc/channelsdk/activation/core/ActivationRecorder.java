package com.uc.channelsdk.activation.core;

import android.content.Context;

import com.uc.channelsdk.activation.export.UCLink;

/**
 * What the activation request reports: the last link that opened the app and how many of its
 * activities are started.
 */
public final class ActivationRecorder {
    final Context context;
    /**
     * Only the newest link is kept, because each dispatch overwrites it.
     */
    public UCLink lastLink;
    public int startedActivities;

    public ActivationRecorder(Context context) {
        this.context = context;
    }
}
