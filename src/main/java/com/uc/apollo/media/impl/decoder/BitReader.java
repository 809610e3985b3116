/*
 * Reads bits most-significant first from a private copy of a byte array; for 0xA0, readBits(3)
 * returns binary 101, which is 5.
 */
package com.uc.apollo.media.impl.decoder;

final class BitReader {

	private final byte[] data;
	private int bitPos = 0;

	BitReader(byte[] data) {
		this.data = data.clone();
		this.bitPos = 0;
	}

	final void skipThreeBytes() {
		this.bitPos += 24;
	}

	final int readBits(int n) {
		int result = 0;
		for (int i = 0; i < n; ++i) {
			result = (result << 1) | (((data[bitPos / 8] & 255) >> (7 - (bitPos % 8))) & 1);
			++bitPos;
		}
		return result;
	}
}
