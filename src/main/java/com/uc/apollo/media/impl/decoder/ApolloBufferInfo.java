/*
 * Adapts the Apollo library's MediaCodec.BufferInfo to CodecBuffer for ApolloCodec; the getters
 * read the wrapped fields live, so they show whatever the last dequeueOutput call wrote into it.
 */
package com.uc.apollo.media.impl.decoder;

import com.MelvaLor.Apollo.MediaCodec;

public final class ApolloBufferInfo implements CodecBuffer {
	private MediaCodec.BufferInfo info = null;

	public ApolloBufferInfo() {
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
