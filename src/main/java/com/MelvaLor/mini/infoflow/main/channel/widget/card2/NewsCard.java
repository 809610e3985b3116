package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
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
 * The news row: the title on the left, one small image on the right, the source line below.
 */
public final class NewsCard extends BaseCardView {
    private TextView titleView;
    private CardImageLayout imageView;
    private CardItemView footer;

    public NewsCard(Context context) {
        super(context);
    }

    @Override
    public final void initView(Context context) {
        // One padding is used on all four sides of the column and as the gap between the title and
        // the image.
        int padding = (int) ThemeDrawables.themeDimenFloat(R.dimen.sk);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(padding, padding, padding, padding);
        LinearLayout row = new LinearLayout(context);
        titleView = new TextView(context);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is already converted to pixels.
        titleView.setTextSize(0, ThemeDrawables.dpToPx(16.0f));
        titleView.setMaxLines(3);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 gives the title whatever width the fixed-size image leaves.
        row.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1.0f));
        // The image is a fixed 110 by 74 dp; the target size matches the layout size so the loaded
        // image fits its slot.
        int width = ThemeDrawables.dpToPxI(110.0f);
        int height = ThemeDrawables.dpToPxI(74.0f);
        imageView = new CardImageLayout(context);
        imageView.setTargetSize(width, height);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(width, height);
        imageParams.leftMargin = padding;
        row.addView(imageView, imageParams);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
        column.addView(row, new LinearLayout.LayoutParams(-1, -2));
        // The footer's delete button expands into the same container the card itself chooses.
        footer = new CardItemView(context) {
            @Override
            public ViewParent getDeleteButtonHotExpandContainor() {
                return NewsCard.this.getDeleteButtonHotExpandContainor();
            }
        };
        column.addView(footer, new LinearLayout.LayoutParams(-1, -2));
        addView(column, new LayoutParams(-1, -2));
    }

    @Override
    public final void bindCard(int position, Card card) {
        // A wrong card type fails loudly here instead of binding the wrong data into this layout.
        if (titleView == null || !(card instanceof Article) || card.getType() != getCardType()) {
            throw new RuntimeException("Invalid card data or news widget is null. DataType:" + card.getType() + " CardType:" + getCardType());
        }
        Article article = (Article) card;
        titleView.setText(article.getData().title);
        // Read articles get the dimmer gray75 title, like the other article cards.
        titleView.setTextColor(ThemeDrawables.colorByName(article.isDisplayModeSet() ? "default_gray75" : "default_grayblue"));
        Thumbnail image = Article.firstMedia(article.getData());
        // A card without media passes an empty url rather than null.
        imageView.setImageUrl(image == null ? "" : image.url);
        imageView.setPropertyType(article);
        footer.setData(CityMeta.fromSource(article));
        footer.setDeleteButtonListener(createClickListener(card));
    }

    @Override
    public final int getCardType() {
        return CardType.NEWS;
    }

    @Override
    public final void recycle() {}

    /**
     * Paired with onExit, which hides the delete button again.
     */
    @Override
    public final void onEnter() {
        footer.showDeleteButton();
    }

    @Override
    public final void onExit() {
        footer.hideDeleteButton();
    }
}
