/*
 * Provides small static encoding helpers: an MD5 digest as lowercase hex, deflate compression of a
 * byte array, a scrubber that swaps backticks and line feeds, UTF-8 decoding, and a hand-off to
 * Jni.a. The helpers keep no state and do not call one another. The ones that catch exceptions
 * return null on failure instead of throwing.
 */
package cn.cytetor.deviceinfo;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.DeflaterOutputStream;

/**
 * 编码工具类.
 */
public final class CodecUtil
{
    /**
     * 16进制的字符取值.
     */
    protected static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
     * 计算MD5,返回16进制的字符串(小写).
     */
    public static String md5Hex(String string) {
        String md5Str = null;
        // The bytes come from the platform default charset, so the digest of non-ASCII text
        // depends on that charset.
        byte[] bytes = string.getBytes();
        if (null != bytes) {
            String md5 = "MD5";
            try {
                MessageDigest digest = MessageDigest.getInstance(md5);
                digest.reset();
                digest.update(bytes);
                byte[] messageDigest = digest.digest();
                StringBuilder hexString = new StringBuilder();
                for (byte b : messageDigest) {
                    // Each byte becomes two characters, high nibble first; masking with 0xF0
                    // before shifting keeps negative bytes in range. For example, byte 0x3F gives
                    // 3 then 15, which is "3F", and byte -1 gives 15 and 15, which is "FF".
                    final char high = HEX_DIGITS[(b & 0xF0) >> 4];
                    final char low = HEX_DIGITS[(b & 0x0F)];
                    hexString.append(high);
                    hexString.append(low).append("");
                }
                // HEX_DIGITS holds uppercase letters, so this lowercasing is what yields the 32
                // lowercase characters for MD5's 16 bytes.
                md5Str = hexString.toString().toLowerCase();
            } catch (NoSuchAlgorithmException nsae) {
                com.google.a.a.a.a.a.a_2.a();
            }
        }
        return md5Str;
    }

    /**
     * 压缩.
     */
    public static byte[] deflate(byte[] inBytes) {
        // Null or empty input yields null, not an empty compressed stream.
        if (null == inBytes || 0 == inBytes.length) {
            return null;
        }
        byte[] bt = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DeflaterOutputStream dos = new DeflaterOutputStream(bos);
            dos.write(inBytes);
            // Closing finishes the deflater and writes its remaining compressed bytes into bos, so
            // bos must be read only after this call.
            dos.close();
            bt = bos.toByteArray();
            bos.close();
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
        }
        return bt;
    }

    /**
     * 敏感处理.
     */
    public static String sanitizeString(String input) {
        // Null or empty input gives "". Otherwise every backtick becomes an underscore and every
        // line feed a space, so "a`b\nc" becomes "a_b c".
        return TextUtils.isEmpty(input) ? "" : input.replaceAll("`", "_").replaceAll("\n", " ");
    }

    /**
     * 调用jni方法进行转换.
     */
    public static byte[] jniTransform(byte[] data) {
        return Jni.a(data);
    }

    /**
     * Decodes the bytes as UTF-8. Null input, or a failure to decode, gives null.
     */
    public static String bytesToUtf8(byte[] bytes) {
        String str = null;
        if (bytes != null) {
            try {
                str = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
                com.google.a.a.a.a.a.a_2.a();
            }
        }
        return str;
    }
}
