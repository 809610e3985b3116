/*
 * Placeholder card shown while content loads: two grey bars on the left and a rounded grey box on
 * the right, with a badge centred over the box that starts hidden. The views are built in initView
 * rather than the constructor, and applyTheme dereferences them, so initView must run before any
 * applyTheme call; initView itself ends by calling applyTheme. Binding and recycling do nothing
 * and the card is set non-clickable, so it carries no article data. getCardType reports the
 * LOADING type so the card can be told apart from content cards.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;

public final class LoadingCard extends com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView {
    private FrameLayout imageFrame;
    private ImageView topImage;
    private ImageView bottomImage;
    private FrameLayout sideFrame;
    private ImageView sideImage;
    /**
     * Public and GONE after initView; other code makes it visible, and applyTheme sets its image
     * either way.
     */
    public ImageView badgeView;
    private LinearLayout rowLayout;
    public boolean loaded = false;

    public LoadingCard(Context context) {
        super(context);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        topImage.setBackgroundColor(com.MelvaLor.mini.ui.theme.ThemeDrawables.colorByName("default_gray10"));
        bottomImage.setBackgroundColor(com.MelvaLor.mini.ui.theme.ThemeDrawables.colorByName("default_gray10"));
        // The side box gets a rounded background with radius rx, while the two bars get plain
        // square colours.
        sideImage.setBackgroundDrawable(com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil.createRoundedDrawable(com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenPixels(R.dimen.rx), com.MelvaLor.mini.ui.theme.ThemeDrawables.colorByName("default_gray10")));
        // The badge drawable is reloaded on every theme pass, even while the badge stays hidden.
        badgeView.setImageDrawable(com.MelvaLor.mini.ui.theme.ThemeDrawables.drawableByName("infoflow_empty_card_loading.png"));
    }

    @Override
    public final void initView(Context context) {
        int horizontalPadding = (int) com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenFloat(R.dimen.sk);
        int verticalMargin = (int) com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenFloat(R.dimen.u6);
        int spacing = com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenPixels(R.dimen.ry);
        imageFrame = new FrameLayout(context);
        topImage = new ImageView(context);
        bottomImage = new ImageView(context);
        // Both bars fill the frame width minus their own right margin and share the rs height;
        // their different top and right margins offset them into a staggered pair.
        FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(-1, (int) com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenFloat(R.dimen.rs), 51);
        topParams.topMargin = (int) com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenFloat(R.dimen.ru);
        topParams.rightMargin = (int) com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenFloat(R.dimen.rt);
        imageFrame.addView(topImage, topParams);
        FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(-1, (int) com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenFloat(R.dimen.rs), 51);
        bottomParams.topMargin = (int) com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenFloat(R.dimen.rr);
        bottomParams.rightMargin = (int) com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenFloat(R.dimen.rq);
        imageFrame.addView(bottomImage, bottomParams);
        sideFrame = new FrameLayout(context);
        sideImage = new ImageView(context);
        int width;
        int height;
        // A fixed themed size is used when ChannelUtils says so; otherwise the box takes the same
        // width and height that image cards compute.
        if (com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils.useFixedImageSize()) {
            width = (int) com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenFloat(R.dimen.td);
            height = (int) com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenFloat(R.dimen.tc);
        } else {
            width = com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils.getImageWidth();
            height = com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils.getImageHeight(width);
        }
        FrameLayout.LayoutParams sideParams = new FrameLayout.LayoutParams(width, height);
        sideParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Equal top and bottom spacing keeps the box away from the row edges.
        sideParams.topMargin = spacing;
        sideParams.bottomMargin = spacing;
        sideFrame.addView(sideImage, sideParams);
        badgeView = new ImageView(context);
        badgeView.setVisibility(GONE);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(-2, -2);
        // The badge wraps its drawable and is centred over the side box within the same frame.
        badgeParams.gravity = Gravity.CENTER;
        sideFrame.addView(badgeView, badgeParams);
        int rowHeight = (int) com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenFloat(R.dimen.rv);
        // Weight 1 with width -1 makes the bar frame take the width left beside the wrap-content
        // side box, at the fixed rv height with matching vertical margins.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(-1, rowHeight, 1.0f);
        imageParams.bottomMargin = verticalMargin;
        imageParams.topMargin = verticalMargin;
        rowLayout = new LinearLayout(context);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The row is padded sk on both sides and by spacing at the bottom, with none at the top.
        rowLayout.setPadding(horizontalPadding, 0, horizontalPadding, spacing);
        rowLayout.addView(imageFrame, imageParams);
        LinearLayout.LayoutParams sideLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        sideLayoutParams.leftMargin = (int) com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenFloat(R.dimen.rw);
        rowLayout.addView(sideFrame, sideLayoutParams);
        addView(rowLayout, -1, -2);
        // The card is placeholder-only, so taps are disabled.
        setCardClickable(false);
        applyTheme();
    }

    /**
     * Nothing to bind; the position and card are ignored.
     */
    @Override
    public final void bindCard(int position, com.MelvaLor.mini.infoflow.article.Card card) {
    }

    /**
     * Nothing to release, since the card holds no per-item state.
     */
    @Override
    public final void recycle() {
    }

    /**
     * Constant type, so every loading card reports the same value whatever it shows.
     */
    @Override
    public final int getCardType() {
        return com.MelvaLor.mini.infoflow.data.converter.CardType.LOADING;
    }
}
