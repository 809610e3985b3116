package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

/**
 * Maps a requested MenuState (from one) to VideoCardView.setState's transitions: 1 hide, 2 brighten
 * on touch, 3 dim, 4 keep the menu shown, 5 show, 6 schedule the auto-dim.
 */
final class MenuStateMap {
    /**
     * Entries left unset stay 0, which means no transition.
     */
    static final int[] indexMap = new int[MenuState.COUNT];

    static {
        // Indexed by state - 1 because states start at one.
        indexMap[MenuState.HIDDEN - 1] = 1;
        indexMap[MenuState.INACTIVE - 1] = 1;
        indexMap[MenuState.HIDING - 1] = 2;
        indexMap[MenuState.DIMMED - 1] = 3;
        indexMap[MenuState.PAUSED - 1] = 4;
        indexMap[MenuState.COMPLETED - 1] = 4;
        indexMap[MenuState.ACTIVE - 1] = 5;
        indexMap[MenuState.PLAYING - 1] = 6;
    }
}
