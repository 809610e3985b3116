/*
 * This listener is installed by VideoCardView2.bindCard as the comment button listener. On a click
 * it packs the card data, its timestamp, the article URL, the data title and the card position
 * into a pooled bundle. It sends that bundle as event 138 through the card's onEntry, which also
 * stamps SOURCE_TYPE 999 on it.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

import android.view.View;

import com.MelvaLor.mini.infoflow.base.util.click.ClickHandler;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;

final class CommentClickListener extends ClickHandler {
    final VideoCardView2 card;

    CommentClickListener(VideoCardView2 videoCardView2) {
        this.card = videoCardView2;
    }

    public final void onClick(View view) {
        // Without an observer the event has nowhere to go, so the click is dropped.
        if (this.card.observer != null && view != null) {
            PooledBundle obtain = PooledBundle.obtain();
            obtain.put(EventKeys.CARD_DATA, this.card.cardData);
            obtain.put(EventKeys.TIMESTAMP, Long.valueOf(this.card.cardData.getTimestamp()));
            // The cast relies on the bound card holding an Article, which bindCard requires before
            // it installs this listener.
            obtain.put(EventKeys.ITEM_URL, ((Article) this.card.cardData).getUrl());
            obtain.put(EventKeys.AUTHOR_NAME, ((Article) this.card.cardData).getData().title);
            obtain.put(EventKeys.CARD_POSITION, Integer.valueOf(this.card.cardPosition));
            this.card.onEntry(138, obtain, null);
            // onEntry has returned by this point, so the pooled bundle can go back to the pool.
            obtain.recycle();
        }
    }
}
