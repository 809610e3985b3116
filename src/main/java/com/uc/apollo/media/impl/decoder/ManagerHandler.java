/*
 * Dispatches the decoder manager's looper messages: a feed request for either track, an
 * end-of-stream result, and a self-repeating buffering check that reads and updates the manager's
 * package-visible playback fields.
 */
package com.uc.apollo.media.impl.decoder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

final class ManagerHandler extends Handler {
    /**
     * Held weakly so queued messages do not keep the manager alive; once it has been collected,
     * incoming messages are dropped.
     */
    private WeakReference<MediaDecoderManager> managerRef;

    ManagerHandler(MediaDecoderManager manager, Looper looper) {
        super(looper);
        managerRef = new WeakReference<MediaDecoderManager>(manager);
    }

    @Override
    public final void handleMessage(Message msg) {
        MediaDecoderManager manager = managerRef.get();
        if (manager == null) return;

        switch (msg.what) {
            case MediaDecoderManager.MSG_FEED_AUDIO:
                manager.feedAudio();
                break;
            case MediaDecoderManager.MSG_FEED_VIDEO:
                manager.feedVideo();
                break;
            case MediaDecoderManager.MSG_EOS:
                DecodeResult result = (DecodeResult) msg.obj;
                manager.onEndOfStream(result.audio);
                break;
            case MediaDecoderManager.MSG_CHECK_BUFFERING:
                // An audio clock unchanged since the check 600 ms earlier counts as a stall. The
                // first such check resets the window statistics and reports info 52; later ones
                // report progress.
                if (manager.audioClockMs == manager.lastStallPosition) {
                    if (!manager.buffering) {
                        manager.buffering = true;
                        manager.bytesThisWindow = 0;
                        manager.lastProgress = 0;
                        manager.speedFactor = 1.0f;
                        manager.lastWindowBytes = 0;
                        manager.bufferStartTime = System.currentTimeMillis();
                        // buffering started
                        manager.listener.onInfoWithData(52, 1, null);
                    } else {
                        manager.reportFps();
                    }
                } else {
                    if (manager.buffering) {
                        manager.buffering = false;
                        // buffering ended
                        manager.listener.onInfoWithData(53, 1, null);
                        // The finished stall's length joins the running sum and count that
                        // reportFps averages.
                        manager.bufferWindowMs += System.currentTimeMillis() - manager.bufferStartTime;
                        ++manager.bufferWindowCount;
                    }
                    manager.lastStallPosition = manager.audioClockMs;
                }
                // Reposts itself every 600 ms until pause, stop, seek or decoder teardown removes
                // it.
                manager.handler.sendEmptyMessageDelayed(MediaDecoderManager.MSG_CHECK_BUFFERING, 600);
                break;
            default:
                break;
        }
    }
}
