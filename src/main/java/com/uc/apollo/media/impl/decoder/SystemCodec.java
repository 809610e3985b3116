/*
 * Implements Codec over the platform android.media.MediaCodec, creating a decoder for the MIME
 * type in the constructor and delegating each call to it. Input waits are fixed at 50 ms and input
 * data always starts at offset 0. dequeueOutput accepts only the SystemBufferInfo from
 * createBufferInfo.
 */
package com.uc.apollo.media.impl.decoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.view.Surface;

import com.uc.apollo.media.base.MediaConfig;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class SystemCodec implements Codec {

    private static String logTag = MediaConfig.tagPrefix + "mse.SystemMediaCodec";

    private MediaCodec codec;

    @TargetApi(16)
    SystemCodec(String mime) throws IOException {
        // createDecoderByType throws IOException when no decoder can be created, which propagates
        // out of CodecFactory.create.
        this.codec = MediaCodec.createDecoderByType(mime);
    }

    @Override
    public final CodecBuffer createBufferInfo() {

        return new SystemBufferInfo();
    }

    @TargetApi(16)
    @Override
    public final void configure(CodecConfigurator configuration, Surface surface) {
        // The configurator must be an AudioCodecFactory; any other type throws ClassCastException
        // before the codec is touched.
        final AudioCodecFactory af = (AudioCodecFactory) configuration;
        new StringBuilder("configure with ").append(af.getFormat());
        this.codec.configure(af.getFormat(), surface, null, 0);
    }

    @TargetApi(16)
    @Override
    public final void start() {
        this.codec.start();
    }

    @TargetApi(16)
    @Override
    public final void stop() {
        this.codec.stop();
    }

    @TargetApi(16)
    @Override
    public final void release() {
        this.codec.release();
    }

    @TargetApi(16)
    @Override
    public final void flush() {
        this.codec.flush();
    }
    
    @TargetApi(16)
    @Override
    public final ByteBuffer[] getOutputBuffers() {
        return this.codec.getOutputBuffers();
    }

    @TargetApi(16)
    @Override
    public final ByteBuffer[] getInputBuffers() {
        return this.codec.getInputBuffers();
    }
    
    @TargetApi(16)
    @Override
    public final int dequeueInput() {
        // 50000 µs; returns -1 when no input buffer frees up within that time.
        return this.codec.dequeueInputBuffer(50000);
    }

    @TargetApi(16)
    @Override
    public final void queueInput(int index, int size, long ptsUs, int flags) {
        this.codec.queueInputBuffer(index, 0, size, ptsUs, flags);
    }

    @TargetApi(16)
    @Override
    public final int dequeueOutput(CodecBuffer info, long timeout) {
        final SystemBufferInfo systemBufferInfo = (SystemBufferInfo)info;
        // Returns a buffer index or a negative INFO_ code that DecoderJob.decodeFrame checks.
        return this.codec.dequeueOutputBuffer(systemBufferInfo.getInfo(), timeout);
    }

    @TargetApi(16)
    @Override
    public final void releaseOutput(int index, boolean render) {
        this.codec.releaseOutputBuffer(index, render);
    }

    /**
     * Does nothing, so switching surfaces has no effect on this codec; the surface passed to
     * configure stays in use.
     */
    @Override
    public final void setOutputSurface(Surface surface) {
        
    }
}
