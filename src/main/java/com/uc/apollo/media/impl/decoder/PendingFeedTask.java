/*
 * A delayed retry of one audio sample: when run, it clears the owner's audio busy flag, queues the
 * sample for retry and feeds audio again.
 */
package com.uc.apollo.media.impl.decoder;

import com.uc.apollo.media.codec.MediaSample;

final class PendingFeedTask implements Runnable {
    final MediaDecoderManager owner;
    final MediaSample frame;

    PendingFeedTask(MediaDecoderManager manager, MediaSample frame) {
        owner = manager;
        this.frame = frame;
    }

    @Override
    public final void run() {
        owner.audioBusy = false;
        owner.audioRetryFrames.add(frame);
        owner.feedAudio();
    }
}
