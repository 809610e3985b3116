package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.widget.FrameLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * A plain news row: the article's title.
 */
public final class NewsCard extends BaseCardView {
    private TextView titleView;

    public NewsCard(Context context) {
        super(context);
    }

    @Override
    public final void initView(Context context) {
        int padding = ThemeDrawables.themeDimenPixels(R.dimen.sk);
        titleView = new TextView(context);
        titleView.setPadding(padding, padding, padding, padding);
        addView(titleView, new FrameLayout.LayoutParams(-1, -2));
    }

    @Override
    public final void bindCard(int position, Card item) {
        if (item instanceof Article) {
            titleView.setText(((Article) item).getData().title);
            titleView.setTextColor(ThemeDrawables.colorByName("default_grayblue"));
        }
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final int getCardType() {
        return CardType.NEWS;
    }
}
