/*
 * Turns a click on a card into a request to the card view's observer, sending the card captured
 * when the listener was made, the clicked view's visible rectangle in screen coordinates and the
 * card view itself. Nothing happens when no observer is set.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import android.graphics.Rect;
import android.view.View;

import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;

 final class CardClickListener implements View.OnClickListener {
    final Card cardData;

    final BaseCardView card;

    CardClickListener(BaseCardView card, Card data) {
        this.card = card;
        this.cardData = data;
    }

    @Override
    public final void onClick(View view) {
        if (this.card.observer != null) {
            Rect clickRect = new Rect();
            view.getGlobalVisibleRect(clickRect);
            // The bundle comes from a pool and is recycled as soon as the observer returns, so the
            // observer must not keep it.
            PooledBundle bundle = PooledBundle.obtain();
            bundle.put(EventKeys.CARD_DATA, this.cardData);
            bundle.put(EventKeys.CLICK_RECT, clickRect);
            bundle.put(EventKeys.CARD_VIEW, this.card);
            this.card.observer.onEntry(101, bundle, null);
            bundle.recycle();
        }
    }
}
