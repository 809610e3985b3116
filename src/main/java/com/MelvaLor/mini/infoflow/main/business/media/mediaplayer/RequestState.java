package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

/**
 * A queued request is PENDING until the queue hands it to its listener (REQUESTED).
 */
public final class RequestState {
    /**
     * 0, so a new request's unset state is already PENDING.
     */
    public static final int PENDING = 0;
    public static final int REQUESTED = 1;

    private RequestState() {
    }
}
