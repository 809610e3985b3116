package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.dragview;

/**
 * The offset can be negative once content scrolls up.
 */
public interface ScrollOffsetCallback {

    /**
     * Called on scroll with the current vertical offset of the grid content.
     *
     * @param offset current offset of the grid content
     */
    void onOffsetChanged(int offset);
}
