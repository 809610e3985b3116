package com.uc.apollo.media.impl;

import com.uc.apollo.impl.NativeLibrary;

/**
 * Whether the engine's own decoder can be used (its library is loaded).
 */
public final class CodecSupport {
    private CodecSupport() {
    }

    public static boolean isAvailable() {
        return NativeLibrary.isValid();
    }
}
