/*
 * Read-only view of one dequeued output buffer's size, timestamp and flags.
 */
package com.uc.apollo.media.impl.decoder;

interface CodecBuffer {

	int getSize();

	long getPresentationTimeUs();

	int getFlags();
}
