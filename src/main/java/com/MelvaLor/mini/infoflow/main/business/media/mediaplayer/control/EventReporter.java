/*
 * Packs a pair of control codes into a pooled bundle and passes them to the owning player view's
 * event listener as event 10031. The Class argument is never read, so only the two codes reach the
 * listener.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control;

import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PlayerIds;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2.ControlCode;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2.ControlDispatcher;

final class EventReporter implements ControlDispatcher {
    final VideoPlayerView owner;

    EventReporter(VideoPlayerView videoPlayerView) {
        this.owner = videoPlayerView;
    }

    @Override
    public final void dispatch(Class<?> cls, ControlCode controlCode, ControlCode controlCode2) {
        // The bundle is borrowed from a pool, so every dispatch must return it with recycle once
        // the listener call has returned.
        PooledBundle eventData = PooledBundle.obtain();
        eventData.put(PlayerIds.FIRST_CONTROL_CODE, controlCode);
        eventData.put(PlayerIds.SECOND_CONTROL_CODE, controlCode2);
        this.owner.eventListener.isSameItem(10031, eventData, null);
        // The pooled PooledBundle is recycled right after the synchronous call, so receivers must
        // copy what they need.
        eventData.recycle();
    }
}
