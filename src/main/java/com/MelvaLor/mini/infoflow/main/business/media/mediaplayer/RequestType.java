package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

/**
 * What a MediaRequest asks for.
 */
public final class RequestType {
    /**
     * The only type so far; MediaRequest.type holds it.
     */
    public static final int VIDEO_PARSE = 1;

    private RequestType() {
    }
}
