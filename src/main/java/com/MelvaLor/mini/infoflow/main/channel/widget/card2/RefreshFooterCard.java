/*
 * Draws a footer card: a centered, rounded 44 dp bar holding a bold text label followed by a 16 dp
 * icon. applyTheme colors the text and bar from one of two palettes chosen by isGrayStyle. While
 * bound, the card registers with the shared SharedInstanceHolder instance, and each
 * onOffsetChanged call blends continuously between those same two palettes. bindCard also restores
 * the bar's layout params if its height has been set to zero.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.OffsetListener;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.SharedInstanceHolder;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class RefreshFooterCard extends BaseCardView implements OffsetListener {
    private LinearLayout contentLayout;
    /**
     * Selects the palette in applyTheme; initView sets it to false.
     */
    private boolean isGrayStyle;
    /**
     * Kept so bindCard can reattach the bar's original 44 dp params.
     */
    private FrameLayout.LayoutParams contentLayoutParams;
    private TextView titleView;
    private ImageView iconView;

    public RefreshFooterCard(Context context) {
        super(context);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        String tvColor = isGrayStyle ? "constant_white50" : "default_grayblue";
        titleView.setTextColor(ThemeDrawables.getColor(tvColor));
        Drawable drawable = ThemeDrawables.getDrawable("infoflow_separator_refresh.svg");
        iconView.setImageDrawable(drawable);

        int bgColor;
        if (isGrayStyle) {
            bgColor = ThemeDrawables.getColor("infoflow_item_video_bg_color");
        } else {
            bgColor = ThemeDrawables.getColor("default_background_gray");
        }
        // The 6 dp corner radius matches the one onOffsetChanged uses, so both paths give the bar
        // the same shape.
        contentLayout.setBackgroundDrawable(
                DrawableUtil.createRoundedDrawable(ThemeDrawables.dpToPxI(6.0F), bgColor));
    }

    @Override
    public final void initView(Context context) {
        isGrayStyle = false;
        // 0 is a fully transparent color, so only the rounded bar is visible.
        setBackgroundColor(0);

        contentLayout = new LinearLayout(context);
        // 0 is horizontal orientation and 17 is Gravity.CENTER, so label and icon sit side by side
        // in the middle of the bar.
        contentLayout.setOrientation(0);
        contentLayout.setGravity(17);
        titleView = new TextView(context);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension is used as raw pixels.
        titleView.setTextSize(0, (int) ThemeDrawables.getDimension(R.dimen.sp));
        titleView.setCompoundDrawablePadding(ThemeDrawables.getDimensionPixelSize(R.dimen.pd));
        titleView.setGravity(17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setText(ThemeDrawables.getString(R.string.lx));
        iconView = new ImageView(getContext());
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);


        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                ThemeDrawables.dpToPxI(16.0F), ThemeDrawables.dpToPxI(16.0F));
        // 16 is Gravity.CENTER_VERTICAL, aligning the icon with the text; the 4 dp left margin
        // separates the two.
        iconParams.gravity = 16;
        iconParams.leftMargin = ThemeDrawables.dpToPxI(4.0F);
        contentLayout.addView(titleView, new LinearLayout.LayoutParams(-2, -2));
        contentLayout.addView(iconView, iconParams);

        contentLayoutParams =
                new FrameLayout.LayoutParams(-1, ThemeDrawables.dpToPxI(44.0F));
        // 10 dp above and below, R.dimen.sk at the sides, and centered within the card.
        contentLayoutParams.topMargin = (contentLayoutParams.bottomMargin = ThemeDrawables.dpToPxI(10.0F));
        contentLayoutParams.leftMargin = (contentLayoutParams.rightMargin = ThemeDrawables.getDimensionPixelSize(R.dimen.sk));
        contentLayoutParams.gravity = 17;
        addView(contentLayout, contentLayoutParams);
    }

    @Override
    public final void bindCard(int position, Card card) {
        // Accepts only cards whose type is REFRESH_FOOTER.
        if ((card == null) || (getCardType() != card.getType())) {
            throw new RuntimeException("Invalid card data. DataType:" + card.getType() + " CardType:" + getCardType());
        }
        if (observer != null) {
            // The observer, when one is set, is notified on every bind.
            observer.onEntry(329, null, null);
        }
        // If the bar's current params have been given zero height, the params built in initView
        // are put back, restoring the 44 dp height.
        if (contentLayout.getLayoutParams().height == 0) {
            contentLayout.setLayoutParams(contentLayoutParams);
        }
        setBottomDividerVisible(false);
        // Registration and view binding happen on every bind, so the shared holder can drive
        // onOffsetChanged for this card.
        SharedInstanceHolder.getInstance().addOffsetListener((OffsetListener) this);
        SharedInstanceHolder.getInstance().bindView((View) this);
    }

    @Override
    public final int getCardType() {
        return CardType.REFRESH_FOOTER;
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final void onOffsetChanged(float interpolatedTime, float offset, int type) {
        // interpolatedTime weights each blend between the normal color (default_grayblue,
        // default_background_gray) and the gray-style color (constant_white50,
        // infoflow_item_video_bg_color), the two palettes applyTheme chooses between.
        titleView.setTextColor(DrawableUtil.blendColor
                (ThemeDrawables.getColor("default_grayblue"), ThemeDrawables.getColor("constant_white50"), interpolatedTime));
        int filletBackgroundColorI = ((DrawableUtil.blendColor(ThemeDrawables.getColor("default_background_gray"),
                ThemeDrawables.getColor("infoflow_item_video_bg_color"), interpolatedTime)));
        // A new rounded drawable with the blended color is built on each call.
        contentLayout.setBackgroundDrawable
                (DrawableUtil.createRoundedDrawable(ThemeDrawables.dpToPxI(6.0F), filletBackgroundColorI));
    }
}
