package com.uc.apollo.media.impl.decoder;

import java.io.IOException;

/**
 * Decodes the video track onto the output surface; each decoded buffer is rendered and reported.
 */
final class VideoDecoder extends DecoderJob {
    VideoDecoder(int codecType, String mime, DecoderCallback listener) throws IOException {
        super(codecType, listener);
        // Uses this.codecType, which the superclass constructor has set.
        codec = CodecFactory.create(this.codecType, mime);
    }

    @Override
    final boolean isAudio() {
        return false;
    }

    @Override
    final boolean isVideo() {
        return true;
    }

    @Override
    final void renderBuffer(int bufferIndex, int size, long id, int flags, boolean render, boolean informPlay) {
        // With render true the buffer goes to the surface; otherwise it is only released.
        codec.releaseOutput(bufferIndex, render);
        if (informPlay) {
            // The buffer's id is passed on as the playback clock.
            listener.onClockUpdate(id);
        }
        // Message 3 carries the video result with its time and flags.
        handler.obtainMessage(3, new DecodeResult(false, id, flags)).sendToTarget();
    }
}
