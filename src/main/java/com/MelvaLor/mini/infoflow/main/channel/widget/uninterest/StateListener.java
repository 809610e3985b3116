package com.MelvaLor.mini.infoflow.main.channel.widget.uninterest;

/**
 * Receives every transition made through BubbleView.setState; it is not called when the new state
 * equals the current one.
 */
interface StateListener {
    /**
     * called while a {@code state} change occurred
     *
     * @param state current state
     */
    void onStateChanged(int state);
}
