/*
 * Turns taps and scrolls on the player view into player events. A double tap sends 10049 to the
 * player view and a single tap sends 10000 to its media controller. Scrolls in full screen either
 * seek or change the media volume. The view's seeking flag marks the first scroll of a gesture,
 * when the direction and the seek baseline are stored in the view's fields; later scrolls of that
 * gesture read those fields.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control;

import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.uc.common.util.device.DeviceInfo;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PlayerIds;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.DisplayStatus;
import com.uc.common.util.app.AppContextProvider;

final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    final VideoPlayerView controller;

    GestureHandler(VideoPlayerView videoPlayerView) {
        this.controller = videoPlayerView;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        this.controller.isSameItem(10049, null, null);
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        this.controller.mediaController.isSameItem(10000, null, null);
        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        boolean z = false;
        if (this.controller.getDisplayStatus() != DisplayStatus.FullScreen) {
            return false;
        }
        PlaybackState instance;
        // First scroll: the dominant axis of this step decides the whole gesture. A horizontal one
        // copies the position into gestureMode and the duration into pendingAction, then sends
        // 10004.
        if (this.controller.seeking) {
            this.controller.downX = 0.0f;
            if (Math.abs(f) >= Math.abs(f2)) {
                this.controller.orientation = 0;
                instance = PlaybackState.getInstance();
                this.controller.gestureMode = instance.position;
                instance = PlaybackState.getInstance();
                this.controller.pendingAction = instance.duration;
                this.controller.mediaController.isSameItem(10004, null, null);
            } else {
                this.controller.orientation = 1;
            }
        }
        float y;
        // horizontal swipes seek, vertical swipes change the media volume
        if (this.controller.orientation == 0) {
            if (motionEvent.getX() - motionEvent2.getX() < 0.0f) {
                z = true;
            }
            // Guards both divisions below against zero.
            if (DeviceInfo.getScreenWidth() == 0 || this.controller.pendingAction == 0) {
                return true;
            }
            // The target fraction is the start position plus the swipe's share of screen width
            // times the duration. Example: duration 100000, start 20000, and 270 px to the right
            // on a 1080 px screen give (25000 + 20000) / 100000 = 0.45, which is then clamped to
            // 0..1.
            float e = ((this.controller.pendingAction * ((motionEvent2.getX() - motionEvent.getX()) / ((float) DeviceInfo.getScreenWidth()))) + this.controller.gestureMode) / this.controller.pendingAction;
            float progress;
            if (e < 0.0f) {
                progress = 0.0f;
            } else {
                progress = e;
            }
            if (progress > 1.0f) {
                progress = 1.0f;
            }
            PooledBundle eventData = PooledBundle.obtain().put(PlayerIds.KEY_SEEK_FORWARD, Boolean.valueOf(z)).put(PlayerIds.KEY_SEEK_PROGRESS, Float.valueOf(progress));
            this.controller.mediaController.isSameItem(10003, eventData, null);
            // The bundle is pooled, so it goes back to the pool after the call.
            eventData.recycle();
        } else if (this.controller.orientation == 1) {
            // Stream 3 is the music stream, and flag 1 shows the system volume UI.
            AudioManager audioManager = (AudioManager) AppContextProvider.appContext.getSystemService("audio");
            int streamVolume = audioManager.getStreamVolume(3);
            int streamMaxVolume = audioManager.getStreamMaxVolume(3);
            y = Math.abs(motionEvent.getY() - motionEvent2.getY());
            // Volume moves one step per 30 px of travel. downY keeps the last distance acted on
            // and downX the farthest distance reached, so passing that distance steps along the
            // drag and falling back steps the other way. Example: dragging up 40 px raises the
            // volume, 60 is ignored, 75 raises it again, and returning to 30 lowers it.
            if (Math.abs(y - this.controller.downY) < 30.0f) {
                return true;
            }
            this.controller.downY = y;
            if (motionEvent.getY() - motionEvent2.getY() > 0.0f) {
                if (motionEvent.getY() - motionEvent2.getY() > this.controller.downX) {
                    this.controller.downX = motionEvent.getY() - motionEvent2.getY();
                    if (streamVolume < streamMaxVolume) {
                        streamVolume++;
                    }
                } else if (streamVolume > 0) {
                    streamVolume--;
                }
            } else if (motionEvent2.getY() - motionEvent.getY() > this.controller.downX) {
                this.controller.downX = motionEvent2.getY() - motionEvent.getY();
                if (streamVolume > 0) {
                    streamVolume--;
                }
            } else if (streamVolume < streamMaxVolume) {
                streamVolume++;
            }
            audioManager.setStreamVolume(3, streamVolume, 1);
        }
        this.controller.seeking = false;
        return true;
    }
}
