package com.uc.apollo.media.impl.decoder;

/**
 * What a decoder job reports for one decode step: its track, the presented time in ms (0 when
 * nothing was presented) and the output flags (2 at the end of the stream).
 */
final class DecodeResult {
    final boolean audio;
    final long timeUs;
    final int flags;

    DecodeResult(boolean audio) {
        // Nothing presented: time 0 and no flags.
        this(audio, 0, 0);
    }

    DecodeResult(boolean audio, long timeUs, int flags) {
        this.audio = audio;
        this.timeUs = timeUs;
        this.flags = flags;
    }
}
