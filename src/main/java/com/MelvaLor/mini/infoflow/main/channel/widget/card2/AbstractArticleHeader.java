/*
 * Builds the shared horizontal layout for article header cards: a fixed-size image next to a text
 * area that takes the remaining width, with the order set by the imageOnRight flag. Because
 * layoutChildren is final, subclasses supply the content but cannot change this arrangement. It
 * fills the inherited imageView, contentWrapper and contentParams fields, then calls refreshColors
 * so the new children pick up the theme colours.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.CardImageLayout;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * 顶部结构
 * 文字区域 + 图片
 */
public abstract class AbstractArticleHeader extends SplitChannelCard {
    public AbstractArticleHeader(Context context, boolean hasExtra) {
        super(context, hasExtra);
    }

    @Override
    protected final void layoutChildren(Context context, boolean imageOnRight) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // The bottom padding is chosen separately for each image side; the other three paddings
        // are the same in both cases.
        int itemExpand;
        if (imageOnRight) {
            itemExpand = (int) ThemeDrawables.getDimensionPixel(R.dimen.r3);
        } else {
            itemExpand = (int) ThemeDrawables.getDimension(R.dimen.ug);
        }

        int articleLeftPadding = (int) ThemeDrawables.getDimensionPixel(R.dimen.u0);
        int articleTopPadding = (int) ThemeDrawables.getDimensionPixel(R.dimen.u0);
        int articleRightPadding = (int) ThemeDrawables.getDimensionPixel(R.dimen.ry);
        setPadding(articleLeftPadding, articleTopPadding, articleRightPadding, itemExpand);

        // 图片
        imageView = new CardImageLayout(context);
        int width = (int) ThemeDrawables.getDimension(R.dimen.td);
        int height = (int) ThemeDrawables.getDimension(R.dimen.tc);

        // The same width and height go to the image's target size and to its layout params, so the
        // two stay in step.
        imageView.setTargetSize(width, height);
        LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(width, height);

        // 文字
        contentWrapper = new ExpandContainerHolderB(this, context);
        // Width 0 with weight 1 and WRAP_CONTENT height (-2) makes the text area fill whatever
        // width the fixed-size image leaves.
        contentParams = new LinearLayout.LayoutParams(0, -2, 1);

        int margin;
        // When the flag is true the image is added first, so it comes before the text in the row
        // and its margin is on its right, facing the text. Otherwise the text comes first and the
        // image margin is on its left.
        if (imageOnRight) {
            margin = (int) ThemeDrawables.getDimension(R.dimen.r2);
            imageParam.rightMargin = margin;
            addView(imageView, imageParam);
            addView(contentWrapper, contentParams);
        } else {
            margin = (int) ThemeDrawables.getDimension(R.dimen.r4);
            imageParam.leftMargin = margin;
            addView(contentWrapper, contentParams);
            addView(imageView, imageParam);
        }
        refreshColors();
    }
}
