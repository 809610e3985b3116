/*
 * Adapts android.media.MediaCodec.BufferInfo to CodecBuffer for SystemCodec; the getters read the
 * wrapped fields live, so they show whatever the last dequeueOutputBuffer call wrote.
 */
package com.uc.apollo.media.impl.decoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;

public final class SystemBufferInfo implements CodecBuffer {

	private MediaCodec.BufferInfo info = null;

	@TargetApi(16)
	public SystemBufferInfo() {
		this.info = new MediaCodec.BufferInfo();
	}

	public final MediaCodec.BufferInfo getInfo() {
		return this.info;
	}

	@Override
	public final int getSize() {
		return info.size;
	}

	@Override
	public final long getPresentationTimeUs() {
		return info.presentationTimeUs;
	}

	@Override
	public final int getFlags() {
		return info.flags;
	}
}
