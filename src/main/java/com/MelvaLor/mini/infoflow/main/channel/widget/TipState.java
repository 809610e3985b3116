package com.MelvaLor.mini.infoflow.main.channel.widget;

/**
 * States of RefreshTipView.
 */
final class TipState {
    /**
     * Plain int states, compared by value rather than as an enum.
     */
    static final int IDLE = 0;
    static final int SHOWN = 1;
    static final int DISMISSING = 2;
}
