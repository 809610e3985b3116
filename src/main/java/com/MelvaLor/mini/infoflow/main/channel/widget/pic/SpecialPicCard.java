package com.MelvaLor.mini.infoflow.main.channel.widget.pic;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.system.display.ScreenUtil;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.feed.model.Thumbnail;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.CardItemView;
import com.MelvaLor.mini.infoflow.main.channel.widget.citydata.CityMeta;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.CardImageLayout;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * The special-topic card (item type 30): its title over one wide 16:9 picture, which shows the
 * video mark, and the source line below.
 */
public final class SpecialPicCard extends BaseCardView {
    private TextView titleView;
    private CardImageLayout imageView;
    private CardItemView footer;

    public SpecialPicCard(Context context) {
        super(context);
    }

    @Override
    public final void initView(Context context) {
        int padding = (int) ThemeDrawables.themeDimenFloat(R.dimen.sk);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(0, ThemeDrawables.dpToPx(16.0f));
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        column.addView(titleView, new LinearLayout.LayoutParams(-1, -2));
        int width = ScreenUtil.getScreenWidth() - padding * 2;
        int height = width * 9 / 16;
        imageView = new CardImageLayout(context);
        imageView.setTargetSize(width, height);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(-1, height);
        imageParams.topMargin = padding / 2;
        column.addView(imageView, imageParams);
        footer = new CardItemView(context) {
            @Override
            public ViewParent getDeleteButtonHotExpandContainor() {
                return SpecialPicCard.this.getDeleteButtonHotExpandContainor();
            }
        };
        column.addView(footer, new LinearLayout.LayoutParams(-1, -2));
        addView(column, new LayoutParams(-1, -2));
    }

    @Override
    public final void bindCard(int position, Card card) {
        if (titleView == null || !(card instanceof Article) || card.getType() != getCardType()) {
            throw new RuntimeException("Invalid card data or special picture widget is null. DataType:" + card.getType() + " CardType:" + getCardType());
        }
        Article article = (Article) card;
        titleView.setText(article.getData().title);
        titleView.setTextColor(ThemeDrawables.colorByName(article.isDisplayModeSet() ? "default_gray75" : "default_grayblue"));
        Thumbnail image = Article.firstMedia(article.getData());
        imageView.setImageUrl(image == null ? "" : image.url);
        imageView.setPropertyType(article);
        footer.setData(CityMeta.fromSource(article));
        footer.setDeleteButtonListener(createClickListener(card));
    }

    @Override
    public final int getCardType() {
        return CardType.SPECIAL_PIC;
    }

    @Override
    public final void recycle() {}
}
