/*
 * Tracks touches on the player for the owning view. A press starts a seek and resets orientation
 * to -1. A release or cancel then sends event 10005 to the media controller with a user-touch flag
 * when orientation is 0, or fires 10050 on the owner when it is 1. Every event is also passed to
 * the gesture detector.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control;

import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PlayerIds;

final class PlayerTouchListener implements View.OnTouchListener {
    final VideoPlayerView owner;

    PlayerTouchListener(VideoPlayerView videoPlayerView) {
        this.owner = videoPlayerView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // 0 is ACTION_DOWN; the next branch handles ACTION_CANCEL (3) and ACTION_UP (1).
        if (motionEvent.getAction() == 0) {
            this.owner.seeking = true;
            this.owner.orientation = -1;
        } else if (motionEvent.getAction() == 3 || motionEvent.getAction() == 1) {
            if (this.owner.orientation == 0) {
                PooledBundle eventData = PooledBundle.obtain();
                eventData.put(PlayerIds.USER_TOUCH, Boolean.valueOf(true));
                this.owner.mediaController.isSameItem(10005, eventData, null);
                eventData.recycle();
            } else if (this.owner.orientation == 1) {
                this.owner.isSameItem(10050, null, null);
            }
        }
        // Returning true consumes every touch, which keeps the down-to-up sequence coming to this
        // listener.
        this.owner.gestureDetector.onTouchEvent(motionEvent);
        return true;
    }
}
