package com.MelvaLor.mini.infoflow.main.business.vps;

import java.nio.charset.StandardCharsets;

/**
 * The bytes that come before the encrypted part of every video-parsing request and answer.
 */
public final class VpsConstants {
    /**
     * All four letters are ASCII, so these are the same four bytes in any ASCII-compatible
     * charset, and PREFIX.length is 4.
     */
    public static final byte[] PREFIX = "VPS1".getBytes(StandardCharsets.UTF_8);

    private VpsConstants() {
    }
}
