/*
 * Supplies the pager with CardItemView pages built from the public items list. getCount treats a
 * null list as empty. getView builds a fresh card for each call and binds it through updateView.
 * updateView shows the card with its Article, or hides it when the position has no item.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.photocard;

import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.channel.widget.cardstack.PagerAdapter;
import com.uc.common.util.app.AppContextProvider;

import java.util.List;

public final class TagBannerAdapter extends PagerAdapter {
    /**
     * Set directly by callers; PageChangeListener also reads it for CardStats.
     */
    public List<Article> items;
    private EntryVisitor reporter;

    public TagBannerAdapter(EntryVisitor reporter) {
        this.reporter = reporter;
    }

    @Override
    public final int getCount() {
        return this.items != null?this.items.size():0;
    }

    /**
     * Returns null for any position at or past the count. A negative position reaches items.get
     * and throws.
     */
    private Object getItem(int position) {
        return (position < this.getCount()) ? this.items.get(position) : null;
    }

    @Override
    public final View getView(int position) {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(-2, -2);
        // No view is reused here; every call creates a new card.
        CardItemView cardView = new CardItemView(AppContextProvider.getContext(), this.reporter);
        cardView.setLayoutParams(params);
        this.updateView(position, cardView);
        return cardView;
    }

    @Override
    public final void updateView(int position, View view) {
        if (view != null) {
            // Any view passed in must be a CardItemView, or the cast throws.
            CardItemView cardView = (CardItemView) view;
            if (this.getItem(position) != null) {
                cardView.setData(((Article) this.getItem(position)));
                view.setVisibility(0);
            } else {
                // 4 is INVISIBLE, so a page with no item keeps its space but shows nothing.
                view.setVisibility(4);
            }
        }
    }
}
