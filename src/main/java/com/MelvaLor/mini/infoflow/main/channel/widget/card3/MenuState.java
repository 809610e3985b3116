package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

/**
 * States of VideoCardView's bottom menu layer (from one). The first eight are the ones setState is
 * asked for; MenuStateMap gives each its transition. The rest are states the view only compares.
 */
final class MenuState {
    static final int HIDDEN = 1;
    static final int INACTIVE = 2;
    static final int HIDING = 3;
    static final int DIMMED = 4;
    static final int PAUSED = 5;
    static final int COMPLETED = 6;
    static final int ACTIVE = 7;
    static final int PLAYING = 8;
    /**
     * From here on, MenuStateMap has no entry, so these states read as 0 and take no transition.
     */
    static final int TOUCH_BRIGHTENED = 9;
    static final int AUTO_DIM_SCHEDULED = 10;
    static final int MENU_SHOWN = 11;
    static final int KEPT_BRIGHT = 12;
    static final int DIM_PENDING = 13;
    static final int LOCKED = 14;
    static final int BRIGHTENED = 15;
    static final int SHOWING = 16;
    static final int SHOWN = 17;
    /**
     * COUNT equals the highest state, so an array of COUNT holds every state at index state - 1.
     */
    static final int COUNT = 17;
}
