/*
 * Builds and binds a text-only card whose title, subtitle, metadata and delete button all live in
 * an ExpandContainerHolderC. initView() must run first, because bindCard() throws when contentView
 * is null or the card is not an Article of the TITLE_ONLY type. onEnter() and onExit() show and
 * hide the delete button on the content view's item view.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.widget.FrameLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.system.display.ScreenUtil;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.MelvaLor.mini.infoflow.main.channel.widget.citydata.CityMeta;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;

/**
 * 纯标题
 */
public final class TitleCard extends BaseCardView {
    private BaseExpandCard contentView;

    public TitleCard(Context context) {
        super(context);
    }

    @Override
    public final void initView(Context context) {
        int padding = (int) ThemeDrawables.themeDimenFloat(R.dimen.sk);
        contentView = new ExpandContainerHolderC(this, context);
        contentView.setPadding(padding, ThemeDrawables.themeDimenPixels(R.dimen.x9), padding, ThemeDrawables.themeDimenPixels(R.dimen.x9));
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(-1, -2);
        // The value 16 is Android's Gravity.CENTER_VERTICAL.
        p.gravity = 16;
        addView(contentView, p);
    }

    @Override
    public final void bindCard(int adapterPosition, Card item) {
        if (contentView == null || !(item != null && item instanceof Article && item.getType() == getCardType())) {
            throw new RuntimeException("Invalid card data or widget is null. DataType:" + item.getType() + " CardType:" + getCardType());
        }
        Article article = (Article) item;
        BaseExpandCard card = contentView;
        String title = article.getData().title;
        String subtitle = article.getData().subhead;
        boolean isDarkMode = article.isDisplayModeSet();
        // The title's maximum width is the screen width minus the sk padding applied on each side
        // in initView().
        card.titleView.setMaxWidth(ScreenUtil.getScreenWidth() - ThemeDrawables.themeDimenPixels(R.dimen.sk) * 2);
        card.titleView.setText(title);
        // The subtitle is stored in extraText, and that stored value decides below whether the
        // subtitle text is visible.
        card.extraText = subtitle;
        card.subtitleView.setText(card.extraText);
        card.darkMode = isDarkMode;
        // default_gray75 is used when the display mode is set and default_grayblue otherwise.
        String colorKey = card.darkMode ? "default_gray75" : "default_grayblue";
        int color = ThemeDrawables.colorByName(colorKey);
        card.titleView.setTextColor(color);
        card.setTextVisible(!StringUtils.isEmpty(card.extraText));
        contentView.setData(CityMeta.fromSource(article));
        contentView.setDeleteButtonListener(createClickListener(item));
    }

    @Override
    public final int getCardType() {
        return CardType.TITLE_ONLY;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // The null check lets a theme change run before initView() has created the content view.
        if (contentView != null) {
            contentView.applyTheme();
        }
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final void onEnter() {
        // Both the content view and its item view must exist before the delete button is shown or,
        // in onExit(), hidden.
        if (contentView != null && contentView.itemView != null) {
            contentView.itemView.showDeleteButton();
        }
    }

    @Override
    public final void onExit() {
        if (contentView != null && contentView.itemView != null) {
            contentView.itemView.hideDeleteButton();
        }
    }
}
