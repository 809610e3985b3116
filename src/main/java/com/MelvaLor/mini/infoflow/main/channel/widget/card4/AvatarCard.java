/*
 * Builds and binds a horizontal card row under a top divider. The row holds an optional circular
 * avatar, a text area that fills the remaining width, an optional tappable action icon, a colored
 * title and a delete button. initView creates every child once and ends with applyTheme, which
 * recolors them and can be rerun later; bindCard then fills the same views from a MultiImageCard
 * and decides which are visible. The title color is kept in a field so that applyTheme and
 * bindCard use the same value. The delete button forwards clicks to deleteListener through
 * DeleteClickListener, and the action icon reports clicks to the card's observer through
 * EventClickListener.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card4;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
import com.MelvaLor.mini.infoflow.article.MultiImageCard;
import com.MelvaLor.mini.infoflow.framework.ui.customview.widget.CircleImageView;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.channel.textsize.ScalableTextView;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.CardImageLayout;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.PlaceholderDrawables;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;

/**
 * Special Avatar Card
 */
public final class AvatarCard extends BaseCardView {
    private static int baseSpacing = 10;

    /**
     * Divider at the top
     */
    private View dividerTop;
    /**
     * Card layout
     */
    private LinearLayout container;

    /**
     * Text container
     */
    private LinearLayout textContainer;

    /**
     * Avatar image view
     */
    private CardImageLayout avatarImage;
    /**
     * Layout params
     */
    private LinearLayout.LayoutParams layoutParams;
    /**
     * Action icon
     */
    private CardImageLayout actionIcon;
    /**
     * Title text
     */
    private TextView titleText;
    /**
     * Description scalable text
     */
    private ScalableTextView descText;
    /**
     * Avatar view
     */
    private CircleImageView avatarView;
    /**
     * Accent line
     */
    private View accentLine;

    /**
     * Delete button view
     */
    private View deleteButton;
    /**
     * Click listener for the delete button
     */
    View.OnClickListener deleteListener;
    /**
     * Title text color
     */
    private int color;

    public AvatarCard(Context context) {
        super(context);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        this.descText.setTextColor(ThemeDrawables.colorByName("default_grayblue"));
        this.accentLine.setBackgroundColor(ThemeDrawables.colorByName("constant_blue"));
        // OR-ing with 0xFF000000 makes the stored RGB fully opaque before ChannelUtils.identity;
        // e.g. a stored 0x3366CC becomes 0xFF3366CC, and the initial 0 gives opaque black until
        // bindCard sets color.
        this.titleText.setTextColor(ChannelUtils.identity(-16777216 | this.color));
        this.dividerTop.setBackgroundColor(ThemeDrawables.colorByName("default_background_gray"));
        // set avatar view
        this.avatarView.setBackgroundDrawable(ThemeDrawables.drawableByName("infoflow_avatar_bg.png"));
        CircleImageView.releaseStatic();
        // placeholders for the avatar and the action icon
        PlaceholderDrawables placeholders = new PlaceholderDrawables();
        // All three states use the same transparent color, so the image slots stay transparent
        // while loading and after a failed load.
        placeholders.initDrawable = new ColorDrawable(ThemeDrawables.colorByName("constant_white_transparent"));
        placeholders.loadingDrawable = new ColorDrawable(ThemeDrawables.colorByName("constant_white_transparent"));
        placeholders.errorDrawable = new ColorDrawable(ThemeDrawables.colorByName("constant_white_transparent"));
        this.avatarImage.setPlaceholders(placeholders);
        // Only actionIcon is null-checked; every other view is dereferenced directly, so this
        // method must run after they exist, which is why initView calls it last.
        if (this.actionIcon != null) {
            this.actionIcon.setPlaceholders(placeholders);
        }
    }

    @Override
    public final int getCardType() {
        return CardType.SPECIAL_AVATAR;
    }

    @Override
    public final void initView(Context context) {
        // Divider at the top
        this.dividerTop = new View(context);
        // -1 is MATCH_PARENT and 48 is Gravity.TOP; the side margins use the same R.dimen.sk
        // dimension as the container's horizontal padding.
        FrameLayout.LayoutParams viewFrameLayout = new FrameLayout.LayoutParams(-1, (int) ThemeDrawables.themeDimenFloat(R.dimen.rp), 48);
        viewFrameLayout.leftMargin = viewFrameLayout.rightMargin = ThemeDrawables.themeDimenPixels(R.dimen.sk);
        this.addView(this.dividerTop, viewFrameLayout);
        // container
        this.container = new LinearLayout(context);
        this.container.setOrientation(LinearLayout.HORIZONTAL);
        this.container.setGravity(Gravity.CENTER_VERTICAL);

        int horizontalPadding = (int) ThemeDrawables.themeDimenFloat(R.dimen.sk);
        int topPadding = ThemeDrawables.themeDimenPixels(R.dimen.tn);
        int bottomPadding = ThemeDrawables.themeDimenPixels(R.dimen.tg);
        this.container.setPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding);
        // The R.dimen.to top margin places the row below the divider; setTopDividerVisible later
        // switches this margin between that value and 0.
        viewFrameLayout = new FrameLayout.LayoutParams(-1, -2);
        viewFrameLayout.topMargin = (int) ThemeDrawables.themeDimenFloat(R.dimen.to);
        viewFrameLayout.gravity = Gravity.TOP;
        this.addView(this.container, viewFrameLayout);
        this.avatarView = new CircleImageView(context);
        this.avatarView.setBorderWidth(0);
        this.avatarImage = new CardImageLayout(context, this.avatarView, true);
        this.avatarImage.setShowBackgroundDrawable(true);
        int avatarSize = (int) ThemeDrawables.themeDimenFloat(R.dimen.ti);
        // The layoutParams field is reused: it first holds the avatar's square size and right
        // margin, then the action icon's params replace it, so after initView it holds the icon's.
        this.layoutParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
        this.layoutParams.rightMargin = (int) ThemeDrawables.themeDimenFloat(R.dimen.th);
        this.layoutParams.gravity = Gravity.CENTER_VERTICAL;
        this.avatarImage.setTargetSize(avatarSize, avatarSize);
        this.container.addView(this.avatarImage, this.layoutParams);
        this.textContainer = new LinearLayout(context);
        int accentWidth = ThemeDrawables.themeDimenPixels(R.dimen.tl);
        // The accent line's right margin is its own width plus R.dimen.tk; e.g. a 4 px width and a
        // 6 px tk give a 10 px margin.
        int accentMargin = accentWidth + ThemeDrawables.themeDimenPixels(R.dimen.tk);
        this.descText = new ScalableTextView(context);
        this.descText.setSingleLine();
        this.descText.setEllipsize(TextUtils.TruncateAt.END);
        this.descText.setGravity(Gravity.CENTER);
        this.descText.setTextSizeOffsetDp(3.0f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.gravity = Gravity.CENTER_VERTICAL;
        this.descText.setPadding(0, 0, 0, ThemeDrawables.themeDimenPixels(R.dimen.tj));
        this.accentLine = new View(context);
        // The accent line is one text line tall, measured from descText's paint, so descText must
        // be created and its size offset applied before this point.
        LinearLayout.LayoutParams accentParams = new LinearLayout.LayoutParams(accentWidth, (int) ChannelUtils.getTextHeight(this.descText.getPaint()));
        accentParams.gravity = Gravity.CENTER_VERTICAL;
        accentParams.rightMargin = accentMargin;
        this.accentLine.setVisibility(View.GONE);
        this.textContainer.addView(this.accentLine, accentParams);
        this.textContainer.addView(this.descText, params);
        // Width 0 with weight 1 gives the text area whatever width the avatar, action icon, title
        // and delete button leave, so a long description is ellipsized instead of pushing them
        // out.
        LinearLayout.LayoutParams weightParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        this.container.addView(this.textContainer, weightParams);
        this.actionIcon = new CardImageLayout(this.getContext());
        this.actionIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.actionIcon.setShowBackgroundDrawable(false);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(-2, -2);
        iconParams.gravity = Gravity.RIGHT;
        this.actionIcon.setLayoutParams(iconParams);
        // The action icon gets a fixed R.dimen.p9 by R.dimen.pe box; these params replace the
        // FrameLayout params set just above when addView attaches it.
        this.layoutParams = new LinearLayout.LayoutParams(ThemeDrawables.themeDimenPixels(R.dimen.p9), ThemeDrawables.themeDimenPixels(R.dimen.pe));
        this.layoutParams.gravity = Gravity.CENTER;
        this.layoutParams.rightMargin = ThemeDrawables.themeDimenPixels(R.dimen.ph);
        this.container.addView(this.actionIcon, this.layoutParams);
        this.titleText = new TextView(context);
        this.titleText.setTextSize(0, ThemeDrawables.themeDimenFloat(R.dimen.on));
        this.titleText.setSingleLine();
        this.titleText.setEllipsize(TextUtils.TruncateAt.END);
        this.titleText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
        int titlePadding = (int) ThemeDrawables.themeDimenFloat(R.dimen.tm);
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        this.titleText.setPadding(titlePadding, 0, titlePadding, 0);
        this.container.addView(this.titleText, titleParams);
        LinearLayout cardLayout = this.container;
        // getDeleteButton creates the button here on its first call, so after initView
        // deleteButton is non-null and onEnter/onExit act on it.
        View deleteView = this.getDeleteButton();
        int deleteSize = ThemeDrawables.themeDimenPixels(R.dimen.qg);
        LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(deleteSize, deleteSize);
        deleteParams.leftMargin = ThemeDrawables.themeDimenPixels(R.dimen.ow);
        deleteParams.gravity = Gravity.CENTER_VERTICAL;
        cardLayout.addView(deleteView, deleteParams);
        this.setCardClickable(false);
        this.applyTheme();
    }

    @Override
    public final void bindCard(int index, Card data) {
        // Only a MultiImageCard whose type equals SPECIAL_AVATAR passes; anything else throws
        // before any view changes.
        if (!(data != null && data instanceof MultiImageCard && data.getType() == this.getCardType())) {
            throw new RuntimeException("Invalid card data. DataType:" + data.getType() + " CardType:" + this.getCardType());
        }

        super.setBottomDividerVisible(false);
        MultiImageCard item = (MultiImageCard) data;
        // Title and avatar follow one rule: each shows only when its own field is non-empty, the
        // URL is not a channel URL and styleType is not 101. For example, a channel URL hides both
        // even when title and icon are present.
        boolean isChannel = CardUtils.isChannelUrl(item.getUrl());
        boolean isPlainType;
        if (item.getData().styleType == 101) {
            isPlainType = true;
        } else {
            isPlainType = false;
        }

        if (!StringUtils.isEmpty(item.getData().title) && !isChannel && !isPlainType) {
            this.titleText.setVisibility(View.VISIBLE);
        } else {
            this.titleText.setVisibility(View.GONE);
        }

        this.titleText.setText(item.getData().title);
        if (!StringUtils.isEmpty(item.getData().titleIcon) && !isChannel && !isPlainType) {
            this.avatarImage.setVisibility(View.VISIBLE);
            this.avatarImage.setImageUrl(item.getData().titleIcon);
        } else {
            this.avatarImage.setVisibility(View.GONE);
        }

        // The action icon depends only on a hyperlink with a non-empty icon and ignores the
        // channel and style checks; its target size is reset to 0,0 before each load.
        if (item.titleImgHyperlink != null && !TextUtils.isEmpty(item.titleImgHyperlink.icon)) {
            this.actionIcon.setTargetSize(0, 0);
            this.actionIcon.setVisibility(View.VISIBLE);
            this.actionIcon.loadImage(item.titleImgHyperlink.icon, 2);
        } else {
            this.actionIcon.setVisibility(View.GONE);
        }

        // The stored color lets a later applyTheme call reapply this title color instead of
        // falling back to black.
        this.color = item.getData().opMarkIconColor;
        this.titleText.setTextColor(ChannelUtils.identity(-16777216 | this.color));
        this.descText.setText(item.getData().subhead);
        // Both listeners are rebuilt on every bind, so they refer to the card data from the latest
        // bind.
        this.deleteListener = this.createClickListener(data);
        this.actionIcon.setOnClickListener(new EventClickListener(this, item, data));
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final void setTopDividerVisible(boolean visible) {
        // topMargin is R.dimen.to when the divider shows and 0 when it is hidden, so the row moves
        // up into the divider's space; if the container has no layout params, only the divider's
        // visibility changes.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.container.getLayoutParams();
        int marginTop = 0;
        if (params != null) {
            if (visible) {
                marginTop = (int) ThemeDrawables.themeDimenFloat(R.dimen.to);
            }
            params.topMargin = marginTop;
            this.container.setLayoutParams(params);
        }
        this.dividerTop.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Get Delete Button
     */
    final View getDeleteButton() {
        // The button is created lazily once, and later calls return the same view with the
        // background and listener already set.
        if (this.deleteButton == null) {
            this.deleteButton = new DeleteButton(this, this.getContext(), new DeleteButtonContainer(this));
            this.deleteButton.setBackgroundDrawable(ThemeDrawables.drawableByName("infoflow_delete.png"));
            this.deleteButton.setOnClickListener(new DeleteClickListener(this));
        }

        return this.deleteButton;
    }

    @Override
    public final void onEnter() {
        // The null check covers calls made before getDeleteButton has run; visibility and
        // clickability are toggled together here and in onExit.
        if (this.deleteButton != null) {
            this.deleteButton.setVisibility(View.VISIBLE);
            this.deleteButton.setClickable(true);
        }
    }

    @Override
    public final void onExit() {
        if (this.deleteButton != null) {
            this.deleteButton.setVisibility(View.GONE);
            this.deleteButton.setClickable(false);
        }
    }
}
