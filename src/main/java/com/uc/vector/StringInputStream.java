/*
 * Exposes a String as an InputStream, returning one char per read, with mark and reset over an int
 * position.
 */
package com.uc.vector;

import java.io.IOException;
import java.io.InputStream;

public final class StringInputStream extends InputStream {
	protected int mMark = 0;
	protected int mLength;
	protected int mPos;
	protected String mString;

	public StringInputStream(String s) {
		mString = s;
		mLength = s.length();
	}

	@Override
	public synchronized int available() {
		return mLength - mPos;
	}

	@Override
	public void close() throws IOException {
	}

	@Override
	public synchronized void mark(int readAheadLimit) {
		// readAheadLimit is ignored because the whole string stays available.
		mMark = mPos;
	}

	@Override
	public boolean markSupported() {
		return true;
	}

	@Override
	public int read() throws IOException {
		// Returns -1 once every char has been read.
		return (mPos < mLength) ? mString.charAt(mPos++) : -1;
	}

	@Override
	public synchronized void reset() {
		mPos = mMark;
	}

	@Override
	public synchronized long skip(long n) {
		if (n > 0) {
			int fPos = mPos;

			// Clamps at the end: with 3 chars left, skip(10) returns 3.
			if (mLength - mPos < n) {
				mPos = mLength;
			} else {
				mPos += (int) n;
			}

			return (mPos - fPos);
		}

		return 0;
	}
}
