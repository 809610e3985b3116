package com.MelvaLor.mini.infoflow.main.business.media;

/**
 * The player's shared caches.
 */
public final class MediaCaches {
    /**
     * The one PositionCache every player shares; the field is final, so it is never swapped out.
     */
    public static final PositionCache positionCache = new PositionCache();

    private MediaCaches() {
    }
}
