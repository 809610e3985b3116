/*
 * Identifies a file's type by reading its first 28 bytes, turning them into a lower-case hex
 * string, upper-casing it and returning the first FileType constant whose signature is a prefix of
 * that string. Any read failure gives null rather than an exception.
 */
package com.MelvaLor.mini.infoflow.base.util.file;

import com.google.a.a.a.a.a.a_2;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Matches a file's leading bytes against the signature prefixes of FileType.
 */
public final class FileSignature {

	/**
	 * Hex-encodes exactly the first 28 bytes of b, two digits per byte, so b must hold at least 28
	 * bytes; masking with 255 maps a signed byte such as -1 to 255, giving "ff", and a value of 10
	 * gives "a", which is padded to "0a".
	 */
	private static String toHexString(byte[] b) {
		int size = 28;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < size; i++) {
			String tmp = Integer.toHexString(b[i] & 255);
			if (tmp.length() < 2) {
				sb.append(0);
			}
			sb.append(tmp);
		}
		return sb.toString();
	}

	// Reads the first 28 bytes of the file as a hex string.
	private static String readHeaderHex(String filePath)
			throws java.io.IOException {
		int offset = 0;
		byte[] buffer = new byte[28];
		int len = buffer.length;
		InputStream is = null;
		try {
			is = new FileInputStream(filePath);
			// A file shorter than 28 bytes leaves the rest of the buffer at zero, so its header
			// ends in "00" pairs.
			is.read(buffer, offset, len);
			return toHexString(buffer);
		} catch (IOException e) {
			a_2.a();
			throw e;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					a_2.a();
					throw e;
				}
			}
		}
	}

	public static FileType detectSignatureType(String filePath) {
		try {
			String header = readHeaderHex(filePath);
			if (header != null) {
				if (header.length() == 0) {
					return null;
				}
				String headerUpper = header.toUpperCase();
				FileType[] types = FileType.values();
				for (FileType ft : types) {
					// Only upper-case signatures can match, and the first constant in declaration
					// order wins, so a shorter signature that is a prefix of a longer one shadows
					// it when it is declared earlier.
					if (headerUpper.startsWith(ft.signature)) {
						return ft;
					}
				}
				return null;
			}
			return null;
		} catch (IOException e) {
			return null;
		}
	}
}
