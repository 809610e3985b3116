package com.uc.apollo.media.impl.decoder;

import com.uc.apollo.media.codec.MediaSample;

/**
 * Told by a decoder job what happened to the samples it was fed.
 */
interface DecoderCallback {
    /**
     * The decoder could not take the sample; it should be fed again later.
     */
    void scheduleRetry(boolean isAudio, MediaSample sample);

    void onFrameDecoded(DecodeResult result);

    void onClockUpdate(long clock);

    void onDecodeError(boolean audio);

    void notifyEvent(int event);
}
