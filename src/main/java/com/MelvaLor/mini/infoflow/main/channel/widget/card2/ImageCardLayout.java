/*
 * Vertical card that shows a two-line title, a rounded row of three equally weighted images, a
 * subtitle that starts hidden, and a card item row with a delete button. The constructor builds
 * the whole tree and ends with refreshColors, which also calls resetView on all three images.
 * setImageUrls fills the images left to right, and setThirdImagePropertyType touches only the
 * right image. setData and setDeleteButtonListener pass through to the item row. Subclasses supply
 * the delete button's hot-area container.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.customview.widget.RoundedLinearLayout;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;

public abstract class ImageCardLayout extends LinearLayout {
    com.MelvaLor.mini.infoflow.main.channel.textsize.ScalableTextView titleView;
    RoundedLinearLayout imageRow;
    private com.MelvaLor.mini.infoflow.main.channel.widget.imageload.CardImageLayout leftImage;
    private com.MelvaLor.mini.infoflow.main.channel.widget.imageload.CardImageLayout middleImage;
    private com.MelvaLor.mini.infoflow.main.channel.widget.imageload.CardImageLayout rightImage;
    TextView subtitleView;
    com.MelvaLor.mini.infoflow.main.channel.widget.cards.CardItemView itemView;
    boolean darkMode;

    public ImageCardLayout(Context context) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);
        // The value named horizontalPadding becomes the top padding and verticalPadding becomes
        // the bottom padding; the left and right sides both use sk.
        int horizontalPadding = (int) com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenFloat(R.dimen.u0);
        int verticalPadding = (int) com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenFloat(R.dimen.x9);
        setPadding(com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenPixels(R.dimen.sk), horizontalPadding, com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenPixels(R.dimen.sk), verticalPadding);
        titleView = new com.MelvaLor.mini.infoflow.main.channel.textsize.ScalableTextView(context);
        titleView.setMaxLines(2);
        titleView.setLineSpacing(com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenFloat(R.dimen.u5), 1.0f);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The title wraps its content width instead of filling the card, and is capped at two
        // ellipsized lines.
        LayoutParams titleViewLayoutParams = new LayoutParams(-2, -2);
        addView(titleView, titleViewLayoutParams);
        imageRow = new RoundedLinearLayout(context);
        imageRow.setOrientation(LinearLayout.HORIZONTAL);
        // The image row clips its children to the rx corner radius, and the u0 value below becomes
        // its gap from the title.
        imageRow.setRadius(com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenFloat(R.dimen.rx));
        LayoutParams imageRowLayoutParams = new LayoutParams(-1, -2);
        imageRowLayoutParams.topMargin = (int) com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenFloat(R.dimen.u0);
        addView(imageRow, imageRowLayoutParams);
        // Every image gets the same target size from ChannelUtils, while its width on screen comes
        // from the weights below.
        int imageWidth = com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils.getImageWidth();
        int imageHeight = com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils.getImageHeight(imageWidth);
        leftImage = new com.MelvaLor.mini.infoflow.main.channel.widget.imageload.CardImageLayout(context);
        leftImage.setTargetSize(imageWidth, imageHeight);
        // Width -1 with weight 1 splits the row evenly among the three images, and the fixed
        // height keeps each one at the computed image height.
        LinearLayout.LayoutParams leftImageParams = new LinearLayout.LayoutParams(-1, imageHeight, 1);
        leftImageParams.rightMargin = (int) com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenFloat(R.dimen.x8);
        imageRow.addView(leftImage, leftImageParams);
        middleImage = new com.MelvaLor.mini.infoflow.main.channel.widget.imageload.CardImageLayout(context);
        middleImage.setTargetSize(imageWidth, imageHeight);
        // The middle image reuses the left image's params, so it also gets the x8 right margin;
        // the right image has its own params with no margin.
        imageRow.addView(middleImage, leftImageParams);
        rightImage = new com.MelvaLor.mini.infoflow.main.channel.widget.imageload.CardImageLayout(context);
        rightImage.setTargetSize(imageWidth, imageHeight);
        LinearLayout.LayoutParams rightImageParams = new LinearLayout.LayoutParams(-1, imageHeight, 1);
        imageRow.addView(rightImage, rightImageParams);
        subtitleView = new TextView(context);
        subtitleView.setVisibility(View.GONE);
        subtitleView.setMaxLines(2);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        // Unit 0 is pixels, so the u4 value is used as a raw pixel text size.
        subtitleView.setTextSize(0, com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenFloat(R.dimen.u4));
        subtitleView.setLineSpacing(com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenFloat(R.dimen.u3), 1.0f);
        LayoutParams subtitleViewLayoutParams = new LayoutParams(-2, -2);
        subtitleViewLayoutParams.topMargin = (int) com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenFloat(R.dimen.wz);
        addView(subtitleView, subtitleViewLayoutParams);
        // The item row is given this layout, fills the width, and sits below the subtitle with an
        // x_ gap.
        itemView = new DeleteHotAreaViewD(this, context);
        LinearLayout.LayoutParams itemViewParams = new LinearLayout.LayoutParams(-1, -2);
        itemViewParams.topMargin = (int) com.MelvaLor.mini.ui.theme.ThemeDrawables.themeDimenFloat(R.dimen.x_);
        addView(itemView, itemViewParams);
        // darkMode is still false here, so the title gets the non-dark colour until refreshColors
        // runs again.
        refreshColors();
    }

    public final void setImageUrls(String leftUrl, String middleUrl, String rightUrl) {
        // Each URL goes to the slot in its argument position.
        leftImage.setImageUrl(leftUrl);
        middleImage.setImageUrl(middleUrl);
        rightImage.setImageUrl(rightUrl);
    }

    public void setThirdImagePropertyType(com.MelvaLor.mini.infoflow.article.Article article) {
        rightImage.setPropertyType(article);
    }

    public void setData(com.MelvaLor.mini.infoflow.main.channel.widget.citydata.CityMeta cityMeta) {
        itemView.setData(cityMeta);
    }

    /**
     * Must run again after darkMode changes; besides recolouring text it calls resetView on each
     * image and resetColors on the item row.
     */
    public final void refreshColors() {
        titleView.setTextColor(com.MelvaLor.mini.ui.theme.ThemeDrawables.colorByName(darkMode ? "default_gray75" : "default_grayblue"));
        subtitleView.setTextColor(com.MelvaLor.mini.ui.theme.ThemeDrawables.colorByName("default_gray50"));
        itemView.resetColors();
        leftImage.resetView();
        middleImage.resetView();
        rightImage.resetView();
    }

    public void setDeleteButtonListener(View.OnClickListener listener) {
        // The null check lets the listener be set without failing if the item row is absent.
        if (itemView != null) {
            itemView.setDeleteButtonListener(listener);
        }
    }

    protected abstract ViewParent getDeleteButtonHotExpandContainor();
}
