/*
 * Holds a level and label for its owning CardHolder.
 */
package com.MelvaLor.mini.infoflow.card.model;

public final class CardMeta {
    final CardHolder owner;
    public int level;
    public String label;

    private CardMeta(CardHolder holder) {
        owner = holder;
    }

    /**
     * Package-private entry; the byte is ignored.
     */
    CardMeta(CardHolder holder, byte b) {
        this(holder);
    }
}
