/*
 * A horizontal card that pairs a fixed-size rounded image with a text column. The text column
 * takes the remaining width, and the image is placed either before it or after it. Setters send
 * data to the image or the text column. startAnimation and stopAnimation show or hide the delete
 * button on the text column's bottom bar. Subclasses provide the delete-button touch container,
 * which the text column reaches through its owner.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.CardStateListener;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.InfoFlowCardBase;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.CardImageLayout;
import com.MelvaLor.mini.infoflow.main.channel.widget.citydata.CityMeta;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public abstract class SplitChannelCard extends LinearLayout {
    protected LinearLayout.LayoutParams contentParams;
    protected InfoFlowCardBase contentWrapper;
    protected CardImageLayout imageView;

    protected abstract ViewParent getDeleteButtonHotExpandContainor();

    public SplitChannelCard(Context context, boolean imageAtStart) {
        super(context);
        // layoutChildren is called from the constructor, so an override runs before any subclass
        // field initializers or constructor body.
        layoutChildren(context, imageAtStart);
    }

    protected void layoutChildren(Context context, boolean imageAtStart) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.TOP);
        // The same themed value sets the image's top and bottom margins and shortens the text
        // column's minimum height.
        int placeholder = (int) ThemeDrawables.themeDimenFloat(R.dimen.u0);

        imageView = new CardImageLayout(context);
        imageView.setRadiusEnable(true);
        imageView.setRadius(ThemeDrawables.themeDimenFloat(R.dimen.rx));

        int imgWidth = ChannelUtils.getImageWidth();
        // The height is derived from the width, so both image slots keep the ratio that
        // ChannelUtils defines.
        int imgHeight = ChannelUtils.getImageHeight(imgWidth);

        // The loader is given the same size that the layout uses.
        imageView.setTargetSize(imgWidth, imgHeight);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, imgHeight);
        contentWrapper = new ThreeColumnDeleteBar(this, context);
        // For example, with an image height of 200 and a placeholder of 20, the text column's
        // minimum height is 180.
        contentWrapper.setMinHeight(imgHeight - placeholder);
        // A width of 0 with weight 1 lets the text column fill the width beside the image, and its
        // height matches the image.
        contentParams = new LinearLayout.LayoutParams(0, imgHeight, 1.0f);

        // When imageAtStart is true, the image comes first with a right margin. Otherwise the text
        // comes first and the image gets a left margin. In both cases the same gap separates them.
        if (imageAtStart) {
            params.topMargin = placeholder;
            params.rightMargin = ThemeDrawables.themeDimenPixels(R.dimen.u0);
            params.bottomMargin = placeholder;
            contentParams.topMargin = (int) ThemeDrawables.themeDimenFloat(R.dimen.u0);
            addView(imageView, params);
            addView(contentWrapper, contentParams);
        } else {
            params.topMargin = placeholder;
            params.bottomMargin = placeholder;
            params.leftMargin = ThemeDrawables.themeDimenPixels(R.dimen.u0);
            contentParams.topMargin = (int) ThemeDrawables.themeDimenFloat(R.dimen.u0);
            addView(contentWrapper, contentParams);
            addView(imageView, params);
        }
        // Runs after both children have been added, because it touches each of them.
        refreshColors();
    }

    public void setBottomBarCallback(CardStateListener listener) {
        this.contentWrapper.setBottomBarCallback(listener);
    }

    public void setPropertyType(Article data) {
        this.imageView.setPropertyType(data);
    }

    /**
     * All three values are passed straight to the text column, which decides how to show them.
     */
    public final void bindTexts(String title, String extra, boolean enableMore) {
        contentWrapper.setTexts(title, extra, enableMore);
    }

    public void setData(CityMeta cityMeta) {
        contentWrapper.setData(cityMeta);
    }

    public void setImageUrl(String url) {
        imageView.setImageUrl(url);
    }

    public final void refreshColors() {
        contentWrapper.refreshColors();
        imageView.resetView();
    }

    public void setDeleteButtonListener(OnClickListener listener) {
        if (this.contentWrapper != null) {
            contentWrapper.setDeleteButtonListener(listener);
        }
    }

    public final void startAnimation() {
        if (this.contentWrapper != null) {
            InfoFlowCardBase wrapper = this.contentWrapper;
            // The bottom bar may be absent, in which case there is no delete button to show.
            if (wrapper.bottomBar != null) {
                wrapper.bottomBar.showDeleteButton();
            }
        }
    }

    public final void stopAnimation() {
        if (this.contentWrapper != null) {
            InfoFlowCardBase wrapper = this.contentWrapper;
            // This mirrors startAnimation and does nothing when the bottom bar is absent.
            if (wrapper.bottomBar != null) {
                wrapper.bottomBar.hideDeleteButton();
            }
        }
    }
}
