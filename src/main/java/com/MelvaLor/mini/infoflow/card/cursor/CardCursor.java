/*
 * Holds one card id in FeedCache and keeps its retain and release calls balanced across three
 * states: released, retained and selected. A selected hold passes true to FeedCache and a retained
 * hold passes false, and moving away from a hold first releases the old id with the flag it was
 * retained with. select and the one-argument constructor take a selected hold, the two-argument
 * constructor with false takes a retained hold, and release drops whichever hold exists.
 */
package com.MelvaLor.mini.infoflow.card.cursor;

import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article2.FeedCache;

public class CardCursor {
    /**
     * Starts RELEASED, so the constructors see this value before any hold is taken.
     */
    private int state = CursorState.RELEASED;
    public long cardId;

    public final void select(long cardId) {
        switch (state) {
            case CursorState.SELECTED:
                // Reselecting the same id does nothing, so a repeated select neither releases nor
                // retains again.
                if (cardId != this.cardId) {
                    FeedCache.getInstance().release(this.cardId, true);
                    this.cardId = cardId;
                    FeedCache.getInstance().retain(this.cardId, true);
                }
                break;
            case CursorState.RETAINED:
                // Ends the retained hold with false before the released case takes a selected
                // hold, even when the id is unchanged.
                FeedCache.getInstance().release(this.cardId, false);
                // falls through
            case CursorState.RELEASED:
                state = CursorState.SELECTED;
                this.cardId = cardId;
                FeedCache.getInstance().retain(this.cardId, true);
                break;
        }
    }

    public CardCursor(long cardId) {
        this(cardId, true);
    }

    public CardCursor(long cardId, boolean nowSelect) {
        if (nowSelect) {
            select(cardId);
            return;
        }
        switch (state) {
            case CursorState.SELECTED:
                FeedCache.getInstance().release(this.cardId, true);
                this.cardId = cardId;
                state = CursorState.RETAINED;
                FeedCache.getInstance().retain(this.cardId, false);
                break;
            case CursorState.RETAINED:
                if (cardId != this.cardId) {
                    FeedCache.getInstance().release(this.cardId, false);
                    this.cardId = cardId;
                    FeedCache.getInstance().retain(this.cardId, false);
                    break;
                }
                break;
            case CursorState.RELEASED:
                state = CursorState.RETAINED;
                this.cardId = cardId;
                FeedCache.getInstance().retain(this.cardId, false);
                break;
        }
    }

    /**
     * Leaves cardId as it is, so getCount and getCard still read that id; a released cursor makes
     * no FeedCache call here.
     */
    public void release() {
        switch (state) {
            case CursorState.SELECTED:
                FeedCache.getInstance().release(this.cardId, true);
                state = CursorState.RELEASED;
                break;
            case CursorState.RETAINED:
                FeedCache.getInstance().release(this.cardId, false);
                state = CursorState.RELEASED;
                break;
        }
    }

    /**
     * Reads FeedCache by the current id in every state.
     */
    public int getCount() {
        return FeedCache.getInstance().getCount(this.cardId);
    }

    public Card getCard(int position) {
        return FeedCache.getInstance().getItemAt(this.cardId, position);
    }
}
