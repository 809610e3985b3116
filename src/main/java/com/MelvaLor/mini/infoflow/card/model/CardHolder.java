/*
 * Groups a position and title with a CardList and a CardMeta, both owned by this holder.
 */
package com.MelvaLor.mini.infoflow.card.model;

public final class CardHolder {
    public int position;

    public CardList entries = new CardList(this, (byte) 0);
    public CardMeta meta = new CardMeta(this, (byte) 0);

    public String title;
}
