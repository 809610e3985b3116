package com.MelvaLor.mini.feature.media.common.task;

import com.uc.base.wa.WaBodyBuilder;
import com.uc.base.wa.WaEntry;

/**
 * Background work of the media player.
 */
public final class MediaTasks {
    /** Counts a video that started to play. */
    public static final Runnable onPlayStarted = () ->
            WaEntry.stat("video", new WaBodyBuilder().put("ev_ct", "video").put("ev_ac", "play_start"));

    /**
     * Holds static tasks only; not meant to be instantiated.
     */
    private MediaTasks() {
    }
}
