/* Stand-in: the Apollo engine's native player facade; only its version is asked for. */
package com.MelvaLor.Apollo;

public final class MediaPlayer {
    private MediaPlayer() {
    }

    public static String getVersionString() {
        return Apollo.getVersion();
    }
}
