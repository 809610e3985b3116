/*
 * Reads and writes text files encoded with an eight-value XOR key and a two-byte checksum trailer.
 * writeEncryptedFile turns the string into bytes and XORs each byte with the key value at its
 * position mod 8. It appends the XOR of all plain bytes, combined with key[0] and key[1], and
 * writes the buffer. readEncryptedFile reverses this, checks the trailer and decodes the bytes as
 * UTF-8, whatever encoding the writer used. Failures such as an empty path, a missing file or a
 * bad trailer end in null or false.
 */
package com.MelvaLor.mini.infoflow.data.converter;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class XorFileCipher {
    // XOR key; must hold exactly eight values.
    public static final int[] xorKey = {0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Returns null for an empty path, an absent or unreadable file, input shorter than two bytes,
     * or a trailer mismatch.
     */
    public static String readEncryptedFile(String path) {
        byte[] rawData;
        byte[] decrypted = null;
        
        if (TextUtils.isEmpty(path)) {
            rawData = null;
        } else {
            rawData = readBytes(new File(path));
        }
        
        if (rawData != null) {
            decrypted = decrypt(rawData, xorKey);
        }
        
        if (decrypted != null) {
            try {
                return new String(decrypted, "utf-8");
            } catch (Exception e) {
                com.google.a.a.a.a.a.a_2.a();
            }
        }
        return null;
    }

    private static byte[] readBytes(File file) {
        FileInputStream stream = null;
        byte[] content = null;
        try {
            if (file.exists()) {
                stream = new FileInputStream(file);
                content = readStream(stream);
            }
        } catch (Exception e) {
            // an unreadable file yields null
        } finally {
            closeQuietly(stream);
        }
        return content;
    }

    /**
     * Reads 32 KB chunks until read returns 0 or -1. A 40000-byte file takes one 32768-byte read,
     * then one 7232-byte read, then stops; the buffer grows from 2048 as needed.
     */
    private static byte[] readStream(InputStream input) {
        byte[] buffer = new byte[32768];
        ByteArrayOutputStream output = new ByteArrayOutputStream(2048);

        try {
            while (true) {
                int bytesRead = input.read(buffer, 0, 32768);
                if (bytesRead <= 0) {
                    break;
                }
                output.write(buffer, 0, bytesRead);
            }
            return output.toByteArray();
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
            return null;
        } finally {
            closeQuietly(output);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                com.google.a.a.a.a.a.a_2.a();
            }
        }
    }

    /**
     * An empty path or content returns false without touching the file. An empty encoding falls
     * back to the platform default; an unknown encoding name throws, and that is caught as false.
     */
    public static boolean writeEncryptedFile(String path, String content, String encoding) {
        boolean success = false;
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(content)) {
            byte[] contentBytes;
            try {
                if (TextUtils.isEmpty(encoding)) {
                    contentBytes = content.getBytes();
                } else {
                    contentBytes = content.getBytes(encoding);
                }

                if (contentBytes == null) {
                    return false;
                }
            } catch (Throwable e) {
                com.google.a.a.a.a.a.a_2.a();
                return false;
            }

            contentBytes = encrypt(contentBytes, xorKey);
            if (contentBytes != null && contentBytes.length != 0) {
                success = writeBytes(new File(path), contentBytes, contentBytes.length);
            }
        }
        return success;
    }

    private static boolean writeBytes(File file, byte[] data, int length) {
        boolean success = false;
        try {
            success = writeBytesRange(file, data, 0, length);
        } catch (FileNotFoundException e) {
            com.google.a.a.a.a.a.a_2.a();
        } catch (IOException e2) {
            com.google.a.a.a.a.a.a_2.a();
        }
        return success;
    }

    /**
     * FileOutputStream truncates an existing file, so the file is replaced. Returns true only
     * after write and flush succeed; an IOException propagates to writeBytes, which turns it into
     * false.
     */
    private static boolean writeBytesRange(File file, byte[] data, int offset, int length) throws FileNotFoundException, IOException {
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            stream.write(data, 0, length);
            stream.flush();
            return true;
        } finally {
            closeQuietly(stream);
        }
    }

    /**
     * Output is two bytes longer than the input, and a key not exactly eight long gives null. For
     * a 3-byte input {a, b, c} the output is a^key[0], b^key[1], c^key[2], then key[0]^s and
     * key[1]^s, where s = a^b^c. The byte casts drop the high bits of sign-extended values.
     */
    private static byte[] encrypt(byte[] data, int[] key) {
        if (data == null || key == null) {
            return null;
        } else if (key.length != 8) {
            return null;
        } else {
            int length = data.length;
            byte[] result;
            try {
                result = new byte[(length + 2)];
                int checksum = 0;
                for (int i = 0; i < length; i++) {
                    int value = data[i];
                    result[i] = (byte) (key[i % 8] ^ value);
                    checksum ^= value;
                }
                result[length] = (byte) (key[0] ^ checksum);
                result[length + 1] = (byte) (key[1] ^ checksum);
                return result;
            } catch (Exception e) {
                com.google.a.a.a.a.a.a_2.a();
                return null;
            }
        }
    }

    /**
     * The checksum is rebuilt from the decoded bytes, matching encrypt, which builds it from the
     * plain bytes. A 2-byte input decodes to an empty array if it passes the trailer check.
     */
    private static byte[] decrypt(byte[] data, int[] key) {
        byte[] result = null;
        if (data == null || (data.length + 0) < 2 || key == null || key.length != 8) {
            return null;
        }

        int length = (data.length - 2) + 0;
        try {
            result = new byte[length];
            int checksum = 0;
            for (int i = 0; i < length; i++) {
                int decrypted = key[i % 8] ^ data[i + 0];
                result[i] = (byte) decrypted;
                checksum ^= decrypted;
            }
            // Both trailer bytes must match, otherwise the whole result becomes null.
            if (data[length + 0] != (byte) ((key[0] ^ checksum) & 255) || data[length + 1 + 0] != (byte) ((key[1] ^ checksum) & 255)) {
                result = null;
            }
            return result;
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
            return null;
        }
    }
}
