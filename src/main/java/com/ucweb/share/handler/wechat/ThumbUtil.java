/*
 * Helpers for the WeChat handler: test that a path exists, hex-encode an MD5 digest, and turn an
 * image file into JPEG bytes for a thumbnail through ImageDecoder's downscaled decode.
 */
package com.ucweb.share.handler.wechat;

import android.graphics.Bitmap;

import com.ucweb.share.image.ImageDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.MessageDigest;

/**
 * MD5,缩略图处理方法
 */
public final class ThumbUtil {

	static boolean fileExists(String path) {
		return path != null && new File(path).exists();
	}

	static String md5Hex(byte[] data) {
		char hexDigits[] = new char[]{
				'0', '1', '2',
				'3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

		// Stays null if the digest cannot be computed, because the exception is swallowed, so
		// callers can receive null.
		String md5String = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(data);
			byte[] bytes = md.digest();
			int j = bytes.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (byte byte0 : bytes) {
				// Each byte becomes two lowercase hex chars, high nibble first, e.g. 0x3c gives
				// '3','c'; >>> works on the sign-extended int, so & 0xf keeps a negative byte such
				// as 0xff in range (f, f).
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			md5String = new String(str);
		} catch (Exception e) {
		}

		return md5String;
	}

	static byte[] compressToJpeg(final String url) {
		Bitmap bitmap = ImageDecoder.decodeScaled(url);
		byte[] data = null;
		if (bitmap != null) {
			ByteArrayOutputStream gOut = new ByteArrayOutputStream();
			// Quality 100 keeps full JPEG quality, so output size depends on the downsampling in
			// decodeScaled; if decoding fails, data stays null and null is returned.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, gOut);
			data = gOut.toByteArray();
			bitmap.recycle();

			try {
				gOut.close();
			} catch (Exception e) {
				com.google.a.a.a.a.a.a_2.a();
			}
		}

		return data;
	}
}
