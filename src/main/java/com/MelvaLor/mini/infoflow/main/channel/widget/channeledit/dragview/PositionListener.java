package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.dragview;

/**
 * Interface detects user's interaction.
 */
public interface PositionListener {
    /**
     * The itemPosition is an adapter position.
     */
    void onPositionChanged(int itemPosition);
}
