/* Stand-in: the Apollo engine's native decoder. It hands every call on to android.media.MediaCodec. */
package com.MelvaLor.Apollo;

import android.media.MediaFormat;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class MediaCodec {
    public static final class BufferInfo {
        public int offset;
        public int size;
        public long presentationTimeUs;
        public int flags;

        final android.media.MediaCodec.BufferInfo info = new android.media.MediaCodec.BufferInfo();

        void copy() {
            offset = info.offset;
            size = info.size;
            presentationTimeUs = info.presentationTimeUs;
            flags = info.flags;
        }
    }

    private final android.media.MediaCodec codec;

    private MediaCodec(android.media.MediaCodec codec) {
        this.codec = codec;
    }

    public static boolean isSupported() {
        return true;
    }

    public static MediaCodec createDecoderByType(String mime) {
        try {
            return new MediaCodec(android.media.MediaCodec.createDecoderByType(mime));
        } catch (IOException e) {
            throw new IllegalArgumentException(mime, e);
        }
    }

    public void configure(MediaFormat format, Surface surface, Object crypto, int flags) {
        codec.configure(format, surface, null, flags);
    }

    public void start() {
        codec.start();
    }

    public void stop() {
        codec.stop();
    }

    public void release() {
        codec.release();
    }

    public void flush() {
        codec.flush();
    }

    public ByteBuffer[] getInputBuffers() {
        return codec.getInputBuffers();
    }

    public ByteBuffer[] getOutputBuffers() {
        return codec.getOutputBuffers();
    }

    public int dequeueInputBuffer(long timeoutUs) {
        return codec.dequeueInputBuffer(timeoutUs);
    }

    public void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
        codec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
    }

    public int dequeueOutputBuffer(BufferInfo info, long timeoutUs) {
        int index = codec.dequeueOutputBuffer(info.info, timeoutUs);
        info.copy();
        return index;
    }

    public void releaseOutputBuffer(int index, boolean render) {
        codec.releaseOutputBuffer(index, render);
    }

    public void setOutputSurface(Surface surface) {
        codec.setOutputSurface(surface);
    }
}
