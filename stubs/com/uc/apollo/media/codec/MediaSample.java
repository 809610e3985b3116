/* Stand-in: the Apollo engine's demuxed sample (bytes, time in microseconds, flags, track). */
package com.uc.apollo.media.codec;

public final class MediaSample {
    public static final int FLAG_KEY_FRAME = 1;
    public static final int FLAG_END_OF_STREAM = 4;

    public final byte[] data;
    public final long timeUs;
    public final int flags;
    private final boolean audio;

    public MediaSample(byte[] data, long timeUs, int flags, boolean audio) {
        this.data = data == null ? new byte[0] : data;
        this.timeUs = timeUs;
        this.flags = flags;
        this.audio = audio;
    }

    public static boolean isEndOfStream(int flags) {
        return (flags & FLAG_END_OF_STREAM) != 0;
    }

    public static boolean hasEosFlag(int flags) {
        return isEndOfStream(flags);
    }

    public int size() {
        return data.length;
    }

    public boolean isAudio() {
        return audio;
    }

    public boolean isKeyFrame() {
        return (flags & FLAG_KEY_FRAME) != 0;
    }

    public boolean isEndOfStream() {
        return isEndOfStream(flags);
    }

    @Override
    public String toString() {
        return (audio ? "audio " : "video ") + timeUs + "us " + data.length + "B flags " + flags;
    }
}
