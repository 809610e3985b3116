/*
 * Builds a vertical card with a title of at most two lines, a rounded image of fixed height, a
 * content row and a hidden extra row that holds a subtitle, all sized from theme dimensions in the
 * constructor. Setters pass data on to the child views: the image URL and property type go to the
 * image layout, and the city data and delete listener go to the content row. refreshColors
 * reapplies theme colors and resets the image. Subclasses supply the container that the content
 * row uses for the delete button's touch area.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.channel.textsize.ScalableTextView;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.CardItemView;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.CardImageLayout;
import com.MelvaLor.mini.infoflow.main.channel.widget.citydata.CityMeta;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public abstract class ChannelCardBase extends LinearLayout {

    ScalableTextView titleView;
    View divider;
    CardImageLayout imageView;
    LinearLayout.LayoutParams imageParams;
    CardItemView contentView;
    LinearLayout extraContainer;
    TextView subtitleView;
    /**
     * Selects the softer gray75 title color in refreshColors. Nothing in this class sets it, so it
     * must be set before refreshColors is called for it to take effect.
     */
    boolean darkMode;
    com.MelvaLor.mini.infoflow.main.channel.widget.cards.DownloadButton downloadWidget;

    public ChannelCardBase(Context context) {
        super(context);
        setOrientation(VERTICAL);

        // The same themed value also sets the vertical margins of the content row and part of the
        // extra row's bottom margin.
        int placeholder = (int) ThemeDrawables.themeDimenFloat(R.dimen.tz);

        setPadding(ThemeDrawables.themeDimenPixels(R.dimen.sk), 0,
                ThemeDrawables.themeDimenPixels(R.dimen.sk), (int) placeholder);

        titleView = new ScalableTextView(context);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setLineSpacing(ThemeDrawables.themeDimenFloat(R.dimen.u5), 1.0f);

        // -2 is WRAP_CONTENT and -1 is MATCH_PARENT in all the layout params below.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.topMargin = (int) ThemeDrawables.themeDimenFloat(R.dimen.x0);

        addView(titleView, params);

        imageView = new CardImageLayout(context);
        imageView.setRadiusEnable(true);

        int imageHeight = (int) ThemeDrawables.themeDimenFloat(R.dimen.ta);

        // The image spans the full width at a fixed themed height. The params are kept in a field
        // so they can be changed after construction.
        imageParams = new LinearLayout.LayoutParams(-1, imageHeight);
        imageParams.topMargin = (int) ThemeDrawables.themeDimenFloat(R.dimen.ry);

        addView(imageView, imageParams);

        // The content row gets this card so that it can reach getDeleteButtonHotExpandContainor.
        contentView = new HotAreaHolderView(this, context);

        params = new LinearLayout.LayoutParams(-1, -2);
        // Top and bottom margins are both set to the same themed value.
        params.bottomMargin = params.topMargin = (int) ThemeDrawables
                .themeDimenFloat(R.dimen.tz);

        addView(contentView, params);

        extraContainer = new LinearLayout(context);
        // The extra row starts GONE, and nothing in this class makes it visible.
        extraContainer.setVisibility(View.GONE);
        extraContainer.setGravity(Gravity.CENTER_VERTICAL);

        params = new LinearLayout.LayoutParams(-1, -2);
        // The bottom margin is the sum of two dimensions, so the extra row sits further from the
        // next card than the content row does.
        params.bottomMargin = (int) ThemeDrawables
                .themeDimenFloat(R.dimen.tz)
                + ThemeDrawables.themeDimenPixels(R.dimen.rp);

        addView(extraContainer, params);

        subtitleView = new TextView(context);
        subtitleView.setMaxLines(2);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setTextSize(0, ThemeDrawables.themeDimenFloat(R.dimen.u4));
        subtitleView.setLineSpacing(ThemeDrawables.themeDimenFloat(R.dimen.u3), 1.0f);
        // A width of 0 with weight 1 gives the subtitle all the width left in the extra row.
        params = new LinearLayout.LayoutParams(0, -2, 1.0f);
        extraContainer.addView(subtitleView, params);
        // This must come last because refreshColors touches the title, subtitle, content row and
        // image, and all of them must already exist. Since the method is final, no subclass
        // override runs before the subclass is constructed.
        refreshColors();
    }

    protected abstract ViewParent getDeleteButtonHotExpandContainor();

    public void setImageUrl(String url) {
        imageView.setImageUrl(url);
    }

    public void setData(CityMeta data) {
        contentView.setData(data);
    }

    public final void refreshColors() {
        // When darkMode is false the title uses default_grayblue; when it is true the title uses
        // default_gray75.
        titleView.setTextColor(ThemeDrawables.colorByName(darkMode ? "default_gray75" : "default_grayblue"));
        subtitleView.setTextColor(ThemeDrawables.colorByName("default_gray50"));
        contentView.resetColors();
        imageView.resetView();
    }

    public void setPropertyType(Article data) {
        imageView.setPropertyType(data);
    }

    public void setDeleteButtonListener(OnClickListener listener) {
        // Guards against a null content row, although the constructor always assigns it.
        if (contentView != null) {
            contentView.setDeleteButtonListener(listener);
        }
    }
}
