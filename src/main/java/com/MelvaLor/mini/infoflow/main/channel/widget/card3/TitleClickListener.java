/*
 * This listener handles clicks on the card title. It sends event 22 through the card's onEntry
 * with the card's VideoCardView, whether that view has a custom view, and the article URL.
 * bindCard gives it the ClickTarget of the card's CommentClickListener, so the two listeners share
 * one target.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

import android.view.View;

import com.MelvaLor.mini.infoflow.base.util.click.ClickHandler;
import com.MelvaLor.mini.infoflow.base.util.click.ClickTarget;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;

final class TitleClickListener extends ClickHandler {
    final VideoCardView2 card;

    TitleClickListener(VideoCardView2 videoCardView2, ClickTarget clickTarget) {
        super(clickTarget);
        this.card = videoCardView2;
    }

    public final void onClick(View view) {
        PooledBundle obtain = PooledBundle.obtain();
        obtain.put(EventKeys.VIDEO_VIEW, this.card.operator);
        obtain.put(EventKeys.HAS_CUSTOM_VIEW, Boolean.valueOf(this.card.operator.hasCustomView()));
        // The cast assumes the card data is an Article, as bindCard requires.
        obtain.put(EventKeys.PAGE_URL, ((Article) this.card.cardData).getUrl());
        this.card.onEntry(22, obtain, null);
        obtain.recycle();
    }
}
