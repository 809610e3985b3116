/*
 * Single global mutable boolean; it starts false and has no locking.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

public final class PlaybackFlags {
    public static boolean enabled;
}
