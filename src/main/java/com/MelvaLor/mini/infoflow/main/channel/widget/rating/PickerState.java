package com.MelvaLor.mini.infoflow.main.channel.widget.rating;

/**
 * States of the score picker: showing the score, waiting for the scroll to settle, picking.
 */
final class PickerState {
    static final int view = 0;
    /**
     * Sits between view and picker until the scroll comes to rest.
     */
    static final int pending = 1;
    static final int picker = 2;
}
