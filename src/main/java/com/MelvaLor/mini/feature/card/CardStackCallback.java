package com.MelvaLor.mini.feature.card;

import android.view.MotionEvent;
import android.view.View;

/**
 * What the swipe helper asks of the stack: the card under a touch, and a card's swipe starting,
 * being undone or ending in its removal.
 */
public interface CardStackCallback {
    View findCardAt(MotionEvent event);

    /**
     * A card's swipe starts. enableCard undoes it and onCardRemoved ends it.
     */
    void disableCard(View view);

    void enableCard(View view);

    void onCardRemoved(View view);
}
