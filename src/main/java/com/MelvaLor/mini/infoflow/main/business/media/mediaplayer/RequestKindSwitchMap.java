package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

// Maps each request kind (1-based) to the case index used by the queue switches.
final class RequestKindSwitchMap {
    /**
     * Indexed by kind-1, so kinds must be 1-based and within the value count; unmapped kinds stay
     * 0 and hit default cases.
     */
    static final int[] INDEX = new int[RequestKind.values().length];

    static {
        try {
            INDEX[RequestKind.VIDEO_ITEM - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            INDEX[RequestKind.MEDIA_ITEM - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            INDEX[RequestKind.EPISODE_GROUP - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            INDEX[RequestKind.VIDEO_SOURCE - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
