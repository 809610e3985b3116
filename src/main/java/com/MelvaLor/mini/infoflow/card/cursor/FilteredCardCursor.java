/*
 * Hides the first card of a CardCursor when it is a FeedItemCard whose data has itemType 47,
 * shifting every later card down by one position.
 */
package com.MelvaLor.mini.infoflow.card.cursor;

import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.FeedItemCard;

public final class FilteredCardCursor extends CardCursor {

    public FilteredCardCursor(long cardId) {
        super(cardId);
    }

    @Override
    public final int getCount() {
        int i = super.getCount();
        if (i > 0) {
            Card c = super.getCard(0);
            // Example: five cards with such a first card give a count of four.
            if ((c instanceof FeedItemCard) && ((((FeedItemCard) c).getData()).itemType == 47)) {
                i--;
            }

        }
        return Math.max(i, 0);
    }

    @Override
    public final Card getCard(int i) {
        Card newCard;
        Card c = super.getCard(0);
        if ((c instanceof FeedItemCard) && ((((FeedItemCard) c).getData()).itemType == 47)) {
            // Index i maps to i + 1; if that passes the end, the unshifted index i is read
            // instead.
            int j = i + 1;
            if (j < super.getCount())
                newCard = super.getCard(j);
            else
                newCard = super.getCard(i);
        } else {
            newCard = super.getCard(i);
        }
        return newCard;
    }
}
