/*
 * Receives the media engine's callbacks and turns them into event ids on the owning view, updates
 * to the shared PlaybackState, and calls to MediaStatHelper. Lifecycle callbacks update the
 * owner's playing and paused flags, then fire an event through owner.isSameItem. Buffering and
 * info callbacks write fields into PlaybackState and let it notify its listeners.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.stat.MediaStatHelper;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.PlayerCallbacks;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PlayerIds;

import java.util.HashMap;

final class PlayerEventHandler implements PlayerCallbacks {
    final VideoPlayerView owner;

    PlayerEventHandler(VideoPlayerView videoPlayerView) {
        this.owner = videoPlayerView;
    }

    /**
     * Hands the statistics map to MediaStatHelper and returns its result unchanged.
     */
    @Override
    public final boolean upload(HashMap<String, String> hashMap) {
        return MediaStatHelper.reportVideoStats(hashMap);
    }

    @Override
    public final boolean onError(int what, int extra) {
        new StringBuilder("onError what:[").append(what).append("] extra:[").append(extra).append("]");
        // The error code and its message travel as event 10013. The owner's playing and paused
        // flags are cleared only after that dispatch, so handlers still see the flags from before
        // the error.
        PooledBundle outEventData = PooledBundle.obtain();
        outEventData.put(PlayerIds.ERROR_CODE, Integer.valueOf(extra));
        outEventData.put(PlayerIds.ERROR_MSG, VideoPlayerView.getErrorMessage(extra));
        owner.isSameItem(10013, outEventData, null);
        // The PooledBundle is handed back only after the synchronous dispatch, so listeners must not
        // keep a reference to it.
        outEventData.recycle();
        owner.playing = false;
        owner.paused = false;
        return false;
    }

    /**
     * Clears both flags, stops the owner, then resets the media statistics, in that order.
     */
    @Override
    public final void onRelease() {
        owner.playing = false;
        owner.paused = false;
        owner.stop();
        MediaStatHelper.reset();
    }

    @Override
    public final void onStart() {
        owner.playing = true;
        owner.isSameItem(10009, null, null);
    }

    /**
     * Fires event 10010 after clearing playing, then caps the retry count kept by MediaStatHelper.
     */
    @Override
    public final void onStop() {
        owner.playing = false;
        owner.isSameItem(10010, null, null);
        MediaStatHelper.capRetryCount(2);
    }

    @Override
    public final void onBufferingUpdate(int percent) {
        new StringBuilder("onBufferingUpdate percent:[").append(percent).append("]");
        PlaybackState p = PlaybackState.getInstance();
        // A percent equal to the stored one is ignored completely.
        if (p.bufferPercent != percent) {
            p.bufferPercent = percent;
            long currentTimeMillis = System.currentTimeMillis();
            // A changed percent is always stored, but listeners are only told when more than 200
            // ms have passed or the percent is above 90. Example: last notification at t=1000,
            // then 40→45 at t=1150 is stored silently; a change at t=1250 notifies and sets
            // lastUpdateTime to 1250; any value above 90 notifies at once.
            if (currentTimeMillis - p.lastUpdateTime > 200L || percent > 90) {
                p.notifyStateChanged();
                p.lastUpdateTime = currentTimeMillis;
            }
        }
    }

    /**
     * The video size is stored before event 10012 fires, so handlers of that event can already
     * read it. The owner is left with paused true.
     */
    @Override
    public final void onPrepared(int videoWidth, int videoHeight) {
        new StringBuilder("onPrepared videoWidth:[").append(videoWidth).append("] videoHeight:[").append(videoHeight).append("]");
        PlaybackState.getInstance().videoWidth = videoWidth;
        PlaybackState.getInstance().videoHeight = videoHeight;
        MediaStatHelper.reportTrueT1();
        owner.isSameItem(10012, null, null);
        owner.paused = true;
    }

    @Override
    public final boolean onInfo(int what, int extra) {
        new StringBuilder("onInfo what:[").append(what).append("] extra:[").append(extra).append("]");
        // 701 marks the state paused without notifying and records a retry. 702 clears paused and
        // notifies, and may also fire 10057. 901 carries a buffer time in extra. Any other code
        // does nothing.
        switch (what) {
            case 701:
                PlaybackState.getInstance().setPlaying(true);
                MediaStatHelper.markRetry();
                break;
            case 702:
                PlaybackState.getInstance().setPlaying(false);
                // 10057 fires only when the owner is not blocking events and
                // MediaStatHelper.reportBf2 returns true.
                if (!owner.eventsBlocked && MediaStatHelper.reportBf2()) {
                    owner.isSameItem(10057, null, null);
                }
                break;
            case 901:
                PlaybackState p = PlaybackState.getInstance();
                // The state is notified only when the buffer time actually changes.
                if (p.bufferTime != extra) {
                    p.bufferTime = extra;
                    p.notifyStateChanged();
                }
                break;
        }
        // Returns true for every code, including the ones that are not handled.
        return true;
    }

    @Override
    public final void onSnapshot(Rect rect, Rect rect2, Bitmap bitmap) {
        // Only the bitmap is passed on; both rectangles are ignored.
        VideoPlayerView.shareSnapshot(bitmap);
    }

    @Override
    public final void onCompleted() {
        owner.playing = false;
        owner.isSameItem(10011, null, null);
    }
}
