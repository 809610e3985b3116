/* Stand-in: the vendor struct format's byte string (UTF-8 text or raw bytes). */
package com.uc.base.data.core;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class ByteString {
    private final byte[] bytes;

    public ByteString(byte[] bytes) {
        this.bytes = bytes == null ? new byte[0] : bytes;
    }

    public static ByteString fromString(String text) {
        return text == null ? null : new ByteString(text.getBytes(StandardCharsets.UTF_8));
    }

    public static ByteString valueOf(String text) {
        return fromString(text);
    }

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public String toString() {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteString && Arrays.equals(bytes, ((ByteString) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
