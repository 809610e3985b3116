/*
 * A horizontal list card with text content on the left and a themed icon on the right. initView
 * builds a LinearLayout holding a CardContentView and an ImageView, then applies the theme.
 * bindCard accepts only IMAGE_TEXT data read as a LinkCard. It stores linkUrl as the icon drawable
 * name and passes the text and label data to the content view. applyTheme reloads the icon from
 * that stored name and refreshes the content colours, so theme switches keep the bound icon.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.LinkCard;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.InfoFlowCardBase;
import com.MelvaLor.mini.infoflow.main.channel.widget.citydata.CityMeta;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;

public final class ImageTextCard extends BaseCardView {
    private LinearLayout container;
    private InfoFlowCardBase contentView;
    private ImageView iconView;
    /**
     * Holds the drawable name taken from LinkCard.linkUrl; it is kept so applyTheme can reload the
     * icon later.
     */
    private String iconUrl;

    /**
     * Relies on iconView and contentView already created by initView; an empty name clears the
     * icon instead of loading it.
     */
    @Override
    public final void applyTheme() {
        super.applyTheme();
        if (StringUtils.isEmpty(this.iconUrl)) {
            this.iconView.setImageDrawable(null);
        } else {
            this.iconView.setImageDrawable(ThemeDrawables.drawableByName(this.iconUrl));
        }
        this.contentView.refreshColors();
    }

    public ImageTextCard(Context context) {
        super(context);
    }

    @Override
    public final void initView(Context context) {
        float themeDimenFloat;
        float themeDimenFloat2;
        // The dimensions are truncated to whole pixels by the int casts.
        int padding = (int) ThemeDrawables.themeDimenFloat(R.dimen.sk);
        int margin = (int) ThemeDrawables.themeDimenFloat(R.dimen.u6);
        int vertPadding = ThemeDrawables.themeDimenPixels(R.dimen.ry);
        this.iconView = new ImageView(context);
        // ChannelUtils.isReady() picks one of two width and height pairs for the icon.
        if (ChannelUtils.isReady()) {
            themeDimenFloat = ThemeDrawables.themeDimenFloat(R.dimen.td);
            themeDimenFloat2 = ThemeDrawables.themeDimenFloat(R.dimen.tc);
        } else {
            themeDimenFloat = ThemeDrawables.themeDimenFloat(R.dimen.tb);
            themeDimenFloat2 = ThemeDrawables.themeDimenFloat(R.dimen.ta);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) themeDimenFloat, (int) themeDimenFloat2);
        layoutParams.leftMargin = (int) ThemeDrawables.themeDimenFloat(R.dimen.rw);
        layoutParams.topMargin = vertPadding;
        layoutParams.bottomMargin = vertPadding;
        this.contentView = new CardContentView(this, context);
        // Width -1 with weight 1 lets the content take all horizontal space the icon leaves.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, (int) ThemeDrawables.themeDimenFloat(R.dimen.rv), 1.0F);
        layoutParams2.bottomMargin = margin;
        layoutParams2.topMargin = margin;
        this.container = new LinearLayout(context);
        // Orientation 0 is HORIZONTAL and gravity 16 is CENTER_VERTICAL.
        this.container.setOrientation(0);
        this.container.setGravity(16);
        // Left padding uses R.dimen.sk, top and right use R.dimen.ry, and the bottom doubles
        // R.dimen.ry.
        this.container.setPadding(padding, vertPadding, vertPadding, vertPadding * 2);
        // Content is added before the icon, so the icon sits at the right end of the row.
        this.container.addView(this.contentView, layoutParams2);
        this.container.addView(this.iconView, layoutParams);
        addView(this.container);
        // Loads the initial icon and colours; iconUrl is still unset at this point, so the icon
        // starts empty.
        applyTheme();
    }

    @Override
    public final void bindCard(int type, Card data) {
        // Data whose type differs from getCardType() is rejected with an exception before any view
        // is touched.
        if (!(data != null && getCardType() == data.getType())) {
            throw new RuntimeException("Invalid card data. DataType:" + data.getType() + " CardType:" + getCardType());
        }
        // The cast depends on the type check above: IMAGE_TEXT data is read as a LinkCard.
        LinkCard info = (LinkCard) data;
        this.iconUrl = info.linkUrl;
        if (StringUtils.isEmpty(this.iconUrl)) {
            this.iconView.setImageDrawable(null);
        } else {
            this.iconView.setImageDrawable(ThemeDrawables.drawableByName(this.iconUrl));
        }
        // Only the card text is set here; the second text is null and the flag is false.
        this.contentView.setTexts(info.text, null, false);
        InfoFlowCardBase view = this.contentView;
        String str = info.label;
        String str2 = info.iconUrl;
        // The label goes into the operator label and the card's iconUrl into its icon.
        CityMeta meta = new CityMeta();
        meta.opLevel = str;
        meta.opImageUrl = str2;
        view.setData(meta);
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final int getCardType() {
        return CardType.IMAGE_TEXT;
    }
}
