/* Stand-in: the Apollo engine's settings: the prefix of its log tags. */
package com.uc.apollo.media.base;

public final class MediaConfig {
    public static final String TAG_PREFIX = "apollo.";
    public static final String tagPrefix = TAG_PREFIX;

    private MediaConfig() {
    }
}
