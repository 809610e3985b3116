package com.MelvaLor.mini.infoflow.main.channel.widget.pic;

import android.content.Context;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.feed.model.Thumbnail;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.CardImageLayout;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * A special-topic card (item type 30): its title over its first picture.
 */
public final class SpecialPicCard extends BaseCardView {
    private TextView titleView;
    private CardImageLayout imageView;

    public SpecialPicCard(Context context) {
        super(context);
    }

    @Override
    public final void initView(Context context) {
        int padding = ThemeDrawables.themeDimenPixels(R.dimen.sk);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        layout.addView(titleView, new LinearLayout.LayoutParams(-1, -2));
        imageView = new CardImageLayout(context);
        layout.addView(imageView, new LinearLayout.LayoutParams(-1, ThemeDrawables.themeDimenPixels(R.dimen.rx) * 20));
        addView(layout);
    }

    @Override
    public final void bindCard(int position, Card item) {
        if (item instanceof Article) {
            Article article = (Article) item;
            titleView.setText(article.getData().title);
            titleView.setTextColor(ThemeDrawables.colorByName("default_grayblue"));
            Thumbnail media = Article.firstMedia(article.getData());
            imageView.setImageUrl(media == null ? null : media.url);
        }
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final int getCardType() {
        return CardType.SPECIAL_PIC;
    }
}
