/*
 * Turns raw device orientation readings into a debounced change of the owner's lastAction between
 * 10017 and 10018. A switch only happens after the reading moves into the other band, and the
 * owner's updateTask then runs 800 ms after the last such switch.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control;

import android.content.Context;
import android.provider.Settings;
import android.view.OrientationEventListener;

final class OrientationListener extends OrientationEventListener {
    final VideoPlayerView owner;

    OrientationListener(VideoPlayerView videoPlayerView, Context context) {
        super(context);
        this.owner = videoPlayerView;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        // accelerometer_rotation is the system auto-rotate setting. When it is off, or absent (the
        // default is 0), every reading is ignored.
        if (Settings.System.getInt(this.owner.getContext().getContentResolver(), "accelerometer_rotation", 0) != 0) {
            // While the view is muted or locked, readings are dropped without updating lastAction.
            if (VideoPlayerView.muted || VideoPlayerView.locked) {
                return;
            }
            // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, which is reported when the
            // device lies nearly flat.
            if (orientation != -1) {
                // Example: 100 or 270 degrees falls in a sideways band and selects 10017, while 30
                // or 180 selects 10018. A reading in the same band as lastAction returns early, so
                // only a band change restarts the timer.
                if ((45 < orientation && orientation <= 135) || (225 < orientation && orientation <= 315)) {
                    if (owner.lastAction != 10017) {
                        owner.lastAction = 10017;
                    } else {
                        return;
                    }
                } else if (owner.lastAction != 10018) {
                    owner.lastAction = 10018;
                } else {
                    return;
                }
                // Debounce: apply the new orientation only after it has been stable for a while
                owner.getHandlEx().removeCallbacks(owner.updateTask);
                owner.getHandlEx().postDelayed(owner.updateTask, 800);
            }
        }
    }
}
