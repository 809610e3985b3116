/*
 * Converts a count of PCM samples written into milliseconds from a microsecond base; at 8000 Hz
 * each sample is 125 µs, so base 1000000 plus 4000 samples reads 1500 ms.
 */
package com.uc.apollo.media.impl.decoder;

final class PlaybackClock {

    long baseUs = 0;

    long sampleCount = 0; // 已写入采样数

    double usPerSample; // sampling period

    PlaybackClock(int sampleRate) {
        this.usPerSample = 1000000.0 / sampleRate;
    }

    final void setBase(long baseUs) {
        this.baseUs = baseUs;
        this.sampleCount = 0;
    }

    /**
     * 时钟当前值
     * 
     * @return millis
     */
    final long now() {
        return toMillis(sampleCount);
    }

    final long timeAhead(int sampleAhead) {
        return toMillis(sampleCount + sampleAhead) - now();
    }

    private long toMillis(long samples) {
        return ((long) (samples * usPerSample) + baseUs) / 1000;
    }
}
