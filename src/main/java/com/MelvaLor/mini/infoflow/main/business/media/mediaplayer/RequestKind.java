package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

/**
 * The queue a MediaRequest waits in.
 */
public final class RequestKind {
    public static final int VIDEO_ITEM = 1;
    public static final int MEDIA_ITEM = 2;
    public static final int EPISODE_GROUP = 3;
    public static final int VIDEO_SOURCE = 4;

    private RequestKind() {
    }

    /**
     * A new array on each call, listed in value order, 1 to 4.
     */
    public static int[] values() {
        return new int[] {VIDEO_ITEM, MEDIA_ITEM, EPISODE_GROUP, VIDEO_SOURCE};
    }
}
