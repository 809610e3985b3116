package com.MelvaLor.mini.infoflow.main.channel.widget.placeholder;

import android.content.Context;

import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;

/**
 * An empty row that keeps a card's place in the list and shows nothing.
 */
public final class PlaceholderCard extends BaseCardView {

    public PlaceholderCard(Context context) {
        super(context);
    }

    @Override
    public final void initView(Context context) {
    }

    @Override
    public final void bindCard(int position, Card item) {
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final int getCardType() {
        return CardType.PLACEHOLDER;
    }
}
