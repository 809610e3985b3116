package com.MelvaLor.mini.feature.multiwindow;

/**
 * Told which window's card was tapped or closed.
 */
public interface CardEventListener {
    void onCardClicked(int index);

    /**
     * index is the window's position before it was removed.
     */
    void onCardRemoved(int index);
}
