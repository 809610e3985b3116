/*
 * Process-wide singleton holding the last video-tab click time, read once from AppConfig when the
 * class loads, with 0 if nothing is stored. The public field is never written back to storage in
 * this class.
 */
package com.MelvaLor.mini.infoflow.main.business.guide;

import com.MelvaLor.mini.config.AppConfig;

public final class VideoTabClickTracker {
    private static final VideoTabClickTracker INSTANCE = new VideoTabClickTracker();
    public long lastClickTime;

    public static VideoTabClickTracker getInstance() {
        return INSTANCE;
    }

    private VideoTabClickTracker() {
        this.lastClickTime = AppConfig.getLong("sp_key_click_video_tab_last_time", 0L);
    }
}
