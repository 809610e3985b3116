package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.widget;

/**
 * The battery bands the player's status bar shows.
 */
public final class BatteryLevel {
    /**
     * CHARGING is 0, so BatteryIcon can't use it as a fill fraction.
     */
    public static final int CHARGING = 0;
    public static final int LOW = 1;
    public static final int MEDIUM = 2;
    public static final int FULL = 3;

    private BatteryLevel() {
    }
}
