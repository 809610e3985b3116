package com.uc.apollo.media.impl.decoder;

import com.uc.apollo.media.codec.MediaSample;

/**
 * Gives a video sample the decoder could not take back to the feed once the decoder is free.
 */
final class PendingRetryTask implements Runnable {
    final MediaDecoderManager owner;
    final MediaSample frame;

    PendingRetryTask(MediaDecoderManager manager, MediaSample frame) {
        owner = manager;
        this.frame = frame;
    }

    @Override
    public final void run() {
        // Busy is cleared and the sample queued before feedVideo runs, so the feed finds a free
        // decoder and the held-back sample.
        owner.videoBusy = false;
        owner.videoRetryFrames.add(frame);
        owner.feedVideo();
    }
}
