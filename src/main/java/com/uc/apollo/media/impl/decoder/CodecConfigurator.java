package com.uc.apollo.media.impl.decoder;

import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * The format a codec is configured with: an android.media.MediaFormat with the codec-specific
 * buffers and flags set on it.
 */
abstract class CodecConfigurator {
    final MediaFormat format;

    CodecConfigurator(MediaFormat format) {
        this.format = format;
    }

    final MediaFormat getFormat() {
        return format;
    }

    final void setBuffer(String key, ByteBuffer buffer) {
        // Rewound so the codec reads the buffer from the start; a buffer left at its end after
        // writing would read as empty.
        buffer.rewind();
        format.setByteBuffer(key, buffer);
    }

    final void setFlag(String key) {
        // A flag is stored as the integer 1.
        format.setInteger(key, 1);
    }

    final int getInt(String key) {
        // MediaFormat throws when the key is missing or not an integer.
        return format.getInteger(key);
    }
}
