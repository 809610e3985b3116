package com.MelvaLor.mini.infoflow.main.business.media.session;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The video-parsing requests still waiting for an answer. Pausing them all lets their answers go
 * to no one, so an older request can't start playing after a newer one.
 */
public final class PlaySession {
    private static final List<MediaItem> ACTIVE = new ArrayList<>();

    private PlaySession() {
    }

    /**
     * Duplicates are kept; remove() drops only the first equal entry per call.
     */
    public static synchronized void add(MediaItem request) {
        ACTIVE.add(request);
    }

    public static synchronized void remove(MediaItem request) {
        ACTIVE.remove(request);
    }

    /**
     * Clearing config keeps the requests listed; only remove() or clear() takes them out.
     */
    public static synchronized void pauseAll() {
        for (MediaItem request : ACTIVE) {
            request.config = null;
        }
    }

    public static synchronized void clear() {
        ACTIVE.clear();
    }
}
