/*
 * Common decoder interface that DecoderJob drives; CodecFactory returns either an ApolloCodec or a
 * SystemCodec behind it. dequeueOutput expects a CodecBuffer from the same implementation's
 * createBufferInfo.
 */
package com.uc.apollo.media.impl.decoder;

import android.view.Surface;

import java.nio.ByteBuffer;

interface Codec {

    void configure(CodecConfigurator configuration, Surface surface);

    void start();

    void stop();

    void release();

    void flush();

    ByteBuffer[] getOutputBuffers();

    ByteBuffer[] getInputBuffers();

    int dequeueInput();

    void queueInput(int index, int size, long timeUs, int flags);

    int dequeueOutput(CodecBuffer info, long timeoutUs);

    void releaseOutput(int index, boolean render);

    void setOutputSurface(Surface surface);

    CodecBuffer createBufferInfo();
}
