package com.MelvaLor.mini.base.cache;

/**
 * Ids of the events that MessageCenter posts to its callbacks: dense from 0, so that count() sizes
 * MessageCenter's listener lists.
 */
public final class EventIds {
    /**
     * Every id must stay below count(). A new id takes the next number, and count() has to rise
     * with it.
     */
    public static final int ACCOUNT_FAILED = 0;
    public static final int ACCOUNT_RESET = 1;
    public static final int ACCOUNT_UPDATED = 2;
    public static final int APP_LAUNCHED = 3;
    public static final int APP_READY = 4;
    public static final int CARD_CLICKED = 5;
    public static final int CLOSE = 6;
    public static final int COMMENT_COUNT_CHANGED = 7;
    public static final int ENTRY_RELEASED = 8;
    public static final int EVENT_CHANNEL_OPENED = 9;
    public static final int EVENT_ICON_RECEIVED = 10;
    public static final int EVENT_TITLE_RECEIVED = 11;
    public static final int FIRST_DRAW = 12;
    public static final int FONT_SIZE_CHANGED = 13;
    public static final int FOREGROUND_CHANGED = 14;
    public static final int HOME_CONTENT_EXPANDED = 15;
    public static final int HOME_PAGE_CHANGED = 16;
    public static final int LAYOUT_CHANGED = 17;
    public static final int MEDIA_EVENT = 18;
    public static final int MEDIA_MENU_EVENT = 19;
    public static final int NOTIFY_ACCOUNT_CHANGED = 20;
    /** The comment box's "sent" (aid, count -1) is what the picture article page counts as COMMENT_COUNT_CHANGED. */
    public static final int NOTIFY_COMMENT_SENT = COMMENT_COUNT_CHANGED;
    public static final int PAGE_FINISHED = 22;
    public static final int PLAYBACK_STATE_CHANGED = 23;
    public static final int PLAYER_STATE_CHANGED = 24;
    public static final int PLAY_STATE_ANIMATED = 25;
    public static final int PLAY_STATE_CHANGED = 26;
    public static final int PLAY_STATE_IMMEDIATE = 27;
    public static final int REBOOT = 28;
    public static final int REDRAW = 29;
    public static final int RESET_PIC_VIEWS = 30;
    public static final int RESUME_REPORT = 31;
    public static final int THEME_APPLIED = 32;
    public static final int THEME_CHANGED = 33;
    public static final int APP_STATE_CHANGED = 34;
    public static final int FULLSCREEN_STATE_CHANGED = 35;
    public static final int VIDEO_FULLSCREEN = 36;
    public static final int NETWORK_CHANGED = 37;

    /**
     * One more than the highest id: 37 + 1 = 38. Raise it with every added id, or the new id falls
     * outside MessageCenter's listener lists.
     */
    public static int count() {
        return 38;
    }
}
