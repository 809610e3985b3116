/*
 * Builds and binds a footer row that shows an italic text followed by an icon, right-aligned,
 * between a thin top divider and an optional bottom divider. initView creates the views and calls
 * applyTheme last, because applyTheme dereferences all of them. bindCard validates the EnterCard,
 * builds the text from its description and string resources, and shows or hides the top divider
 * and the row together, based on the card's URL. The bottom divider is controlled only through
 * setBottomDividerVisible.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card4;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.util.card.CardUtils;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.article.EnterCard;
import com.MelvaLor.mini.infoflow.main.channel.textsize.ScalableTextView;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;

/**
 * Feature content at the bottom of the main column
 */
public final class FooterCard extends BaseCardView {

    /**
     * Divider at the top
     */
    private View dividerTop;

    /**
     * Divider at the bottom
     */
    private View dividerBottom;

    /**
     * Footer icon
     */
    private ImageView footerIcon;
    /**
     * Scalable text
     */
    private ScalableTextView titleText;
    /**
     * linear layout view
     */
    private LinearLayout container;

    public FooterCard(Context context) {
        super(context);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        this.titleText.setTextColor(ThemeDrawables.colorByName("default_grayblue"));
        this.dividerBottom.setBackgroundColor(ThemeDrawables.colorByName("default_background_gray"));
        this.dividerTop.setBackgroundColor(ThemeDrawables.colorByName("default_gray10"));
        Drawable drawable = ThemeDrawables.drawableByName("infoflow_special_footer_enter.png");
        this.footerIcon.setImageDrawable(drawable);
    }

    @Override
    public final int getCardType() {
        return CardType.SPECIAL_FOOTER;
    }

    @Override
    public final void initView(Context context) {
        this.dividerTop = new View(context);
        // The divider is 1 px tall, full width and placed at the top (48 is Gravity.TOP); its side
        // margins match the row's R.dimen.u0 horizontal padding.
        FrameLayout.LayoutParams viewLayoutParams = new FrameLayout.LayoutParams(-1, 1, 48);
        viewLayoutParams.leftMargin = viewLayoutParams.rightMargin = (int) ThemeDrawables.themeDimenFloat(R.dimen.u0);
        this.addView(this.dividerTop, viewLayoutParams);
        this.container = new LinearLayout(this.getContext());
        this.container.setOrientation(LinearLayout.HORIZONTAL);
        int verticalPadding = (int) ThemeDrawables.themeDimenFloat(R.dimen.pk);
        int horizontalPadding = ThemeDrawables.themeDimenPixels(R.dimen.u0);
        this.titleText = new ScalableTextView(context);
        this.titleText.setTextSizeOffsetDp(-1.0f);
        this.titleText.setSingleLine();
        this.titleText.setTypeface(this.titleText.getTypeface(), Typeface.ITALIC);
        this.titleText.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.gravity = Gravity.CENTER;
        params.rightMargin = ThemeDrawables.themeDimenPixels(R.dimen.so);
        this.container.addView(this.titleText, params);
        this.footerIcon = new ImageView(this.getContext());
        params = new LinearLayout.LayoutParams(-2, -2);
        params.gravity = Gravity.CENTER;
        this.container.addView(this.footerIcon, params);
        // 5 is Gravity.RIGHT, so the wrap-content row sits at the card's right edge.
        viewLayoutParams = new FrameLayout.LayoutParams(-2, -2, 5);
        this.container.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        this.addView(this.container, viewLayoutParams);
        this.dividerBottom = new View(context);
        // 80 is Gravity.BOTTOM; the divider starts hidden just below this point.
        FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(-1, (int) ThemeDrawables.themeDimenFloat(R.dimen.te), 80);
        bottomParams.leftMargin = bottomParams.rightMargin = ThemeDrawables.themeDimenPixels(R.dimen.sk);
        this.addView(this.dividerBottom, bottomParams);
        this.dividerBottom.setVisibility(View.GONE);
        this.applyTheme();
    }

    @Override
    public final void bindCard(int data, Card card) {
        // Only an EnterCard whose type equals SPECIAL_FOOTER passes; anything else throws before
        // any view changes.
        if (!(card != null && card instanceof EnterCard && card.getType() == this.getCardType())) {
            throw new RuntimeException("Invalid card data. DataType:" + card.getType() + " CardType:" + this.getCardType());
        }

        // This calls the base implementation, not this class's override, so binding never touches
        // dividerBottom.
        super.setBottomDividerVisible(false);
        EnterCard item = (EnterCard) card;
        boolean showFooter = false;
        // The footer shows only for a clickable, non-empty infoflow URL. Any non-channel infoflow
        // URL shows it, a channel URL depends on the parsed id below, and every other case leaves
        // showFooter false.
        if (item.getData().clickableUrl && StringUtils.isNotEmpty(item.getUrl())) {
            if (CardUtils.isInfoflowUrl(item.getUrl())) {
                if (!CardUtils.isChannelUrl(item.getUrl())) {
                    showFooter = true;
                } else {
                    // E.g. a parsed id of 7 on a card whose timestamp is 5 shows the footer, while
                    // 5 or -1 hides it.
                    long channelId = ChannelUtils.parseChannelFromUrl(item.getUrl()).delayMillis;
                    // hidden when the parsed id is unknown or equals the card's own
                    showFooter = channelId != item.getTimestamp() && channelId != -1L;
                }
            }
        }

        // With no enterDesc, the text is the R.string.m0 string followed by R.string.tp; otherwise
        // enterDesc is used, with the same R.string.tp suffix.
        if (StringUtils.isEmpty(item.enterDesc)) {
            this.titleText.setText(ThemeDrawables.themeStringById(R.string.m0) + ThemeDrawables.themeStringById(R.string.tp));
        } else {
            String suggestStr = item.enterDesc;
            String displayText = suggestStr;
            // String.replace removes every occurrence of the R.string.m1 text, not only the first,
            // before the suffix is appended.
            if (suggestStr.contains(ThemeDrawables.themeStringById(R.string.m1))) {
                displayText = suggestStr.replace(ThemeDrawables.themeStringById(R.string.m1), "");
            }

            this.titleText.setText(displayText + ThemeDrawables.themeStringById(R.string.tp));
        }

        // The top divider and the row are always shown or hidden together, so a hidden footer
        // leaves no stray divider.
        if (showFooter) {
            this.dividerTop.setVisibility(View.VISIBLE);
            this.container.setVisibility(View.VISIBLE);
        } else {
            this.dividerTop.setVisibility(View.GONE);
            this.container.setVisibility(View.GONE);
        }
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final void setBottomDividerVisible(boolean visible) {
        // Acts only on this card's own bottom divider, which initView starts hidden, and does not
        // call the base implementation.
        this.dividerBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
