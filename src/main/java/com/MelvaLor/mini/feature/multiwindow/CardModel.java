package com.MelvaLor.mini.feature.multiwindow;

import com.MelvaLor.mini.base.host.history.HistoryStack;
import com.MelvaLor.mini.base.host.view.HistoryEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The open windows the cards stand for: the first window of each stack.
 */
public final class CardModel {
    final HistoryStack stack;

    public CardModel(HistoryStack stack) {
        this.stack = stack;
    }

    /**
     * A new list on each call, one entry per stack index from 0; changing it leaves the stack as
     * it is.
     */
    public List<HistoryEntry> getCards() {
        List<HistoryEntry> cards = new ArrayList<>();
        for (int i = 0; i < stack.size(); i++) {
            cards.add(stack.getEntry(i));
        }
        return cards;
    }
}
