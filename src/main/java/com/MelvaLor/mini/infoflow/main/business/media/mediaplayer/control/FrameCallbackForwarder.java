/*
 * Snapshot callback that passes both rectangles and the bitmap unchanged to the player view's
 * listener. The listener is read at call time, and when none is set the snapshot is dropped.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.SnapshotCallback;

final class FrameCallbackForwarder implements SnapshotCallback {
    final VideoPlayerView controller;

    FrameCallbackForwarder(VideoPlayerView videoPlayerView) {
        this.controller = videoPlayerView;
    }

    @Override
    public final void onSnapshot(Rect rect, Rect rect2, Bitmap bitmap) {
        if (this.controller.listener != null) {
            this.controller.listener.onSnapshot(rect, rect2, bitmap);
        }
    }
}
