/*
 * Implements Codec by delegating each call to an Apollo MediaCodec decoder created for the MIME
 * type in the constructor. DecoderJob drives it through configure, start, input and output
 * dequeuing, and flush, stop or release. The casts in configure and dequeueOutput tie it to
 * ApolloFormat and to the ApolloBufferInfo it creates itself.
 */
package com.uc.apollo.media.impl.decoder;

import android.view.Surface;

import com.MelvaLor.Apollo.MediaCodec;
import com.uc.apollo.media.base.MediaConfig;

import java.nio.ByteBuffer;

public final class ApolloCodec implements Codec {

	private static String logTag = MediaConfig.tagPrefix + "mse.ApolloMediaCodec";

	private MediaCodec codec;

	ApolloCodec(String mime) {
		this.codec = MediaCodec.createDecoderByType(mime);
	}

	@Override
	public final CodecBuffer createBufferInfo() {

		return new ApolloBufferInfo();
	}

	@Override
	public final void configure(CodecConfigurator configuration, Surface surface) {
		// Any other CodecConfigurator throws ClassCastException here.
		final ApolloFormat af = (ApolloFormat) configuration;
		new StringBuilder("configure with ").append(af.getFormat());
		this.codec.configure(af.getFormat(), surface, null, 0);
	}

	@Override
	public final void start() {
		this.codec.start();
	}

	@Override
	public final void stop() {
		this.codec.stop();
	}

	@Override
	public final void release() {
		this.codec.release();
	}

	@Override
	public final void flush() {
		this.codec.flush();
	}

	@Override
	public final ByteBuffer[] getOutputBuffers() {
		return this.codec.getOutputBuffers();
	}

	@Override
	public final ByteBuffer[] getInputBuffers() {
		return this.codec.getInputBuffers();
	}

	@Override
	public final int dequeueInput() {
		// Timeout is fixed at 50000, the same value SystemCodec uses; DecoderJob treats a negative
		// result as no free buffer and schedules a retry.
		return this.codec.dequeueInputBuffer(50000);
	}

	@Override
	public final void queueInput(int index, int size, long ptsUs, int flags) {
		// Input data always starts at offset 0 of the buffer.
		this.codec.queueInputBuffer(index, 0, size, ptsUs, flags);
	}

	@Override
	public final int dequeueOutput(CodecBuffer info, long timeout) {
		final ApolloBufferInfo apolloBufferInfo = (ApolloBufferInfo)info;
		return this.codec.dequeueOutputBuffer(apolloBufferInfo.getInfo(), timeout);
	}

	@Override
	public final void releaseOutput(int index, boolean render) {
		this.codec.releaseOutputBuffer(index, render);
	}

	@Override
	public final void setOutputSurface(Surface surface) {
		this.codec.setOutputSurface(surface);
	}
}
