/*
 * Builds one vertical photo card: an image area of cardWidth by cardHeight, and beneath it an
 * overlay strip of cardWidth by imageHeight. The strip holds a full-size tinted layer, a title of
 * at most three lines at the top, and a short divider at the bottom. When an image loads,
 * CardImageObserver replaces the strip's dark background with a blurred mirror of the image. A tap
 * hands data to host through CardItemClickListener. Only setData binds content, and it accepts
 * Article cards only.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.photocard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.system.display.ScreenUtil;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.business.picture.PicZipLoader;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.CardImageLayout;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class CardItemView extends LinearLayout {
    /**
     * Holds the last Article passed to setData; it stays null until then, and that null is what a
     * click sends.
     */
    Card data;
    EntryVisitor host;
    public int cardWidth;
    public int cardHeight;
    public int imageHeight;
    /**
     * Package-private so that CardImageObserver can read and write the image area and overlay
     * directly.
     */
    CardImageLayout imageView;
    FrameLayout overlay;
    private View dividerView;
    private TextView titleView;
    public int index;

    public CardItemView(Context context, EntryVisitor host) {
        super(context);
        // For example, a cardWidth of 700 gives cardHeight 700*3/4 = 525 and imageHeight 350,
        // using integer division.
        this.cardWidth = (int) (ScreenUtil.getScreenWidth() * 0.7);
        this.cardHeight = this.cardWidth * 3 / 4;
        this.imageHeight = this.cardWidth / 2;
        this.host = host;
        // 1 is LinearLayout.VERTICAL, so the image area sits above the overlay.
        this.setOrientation(1);

        FrameLayout imageContainer = new FrameLayout(context);
        this.imageView = new CardImageLayout(context);
        // The load target matches the image layout size below, so images are fetched for the size
        // actually shown.
        this.imageView.setTargetSize(this.cardWidth, this.cardHeight);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(this.cardWidth, this.cardHeight);
        imageContainer.addView(this.imageView, imageParams);
        this.imageView.setNetImageObserver(new CardImageObserver(this));
        addView(imageContainer);

        this.overlay = new FrameLayout(this.getContext());
        View overlayBg = new View(this.getContext());
        // -1 is MATCH_PARENT. This layer is drawn above whatever background is later set on
        // overlay, so it tints the blurred image.
        FrameLayout.LayoutParams overlayBgParams = new FrameLayout.LayoutParams(-1, -1);
        overlayBg.setBackgroundColor(ThemeDrawables.colorByName("constant_black75"));
        this.overlay.addView(overlayBg, overlayBgParams);
        this.titleView = new TextView(this.getContext());
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the theme dimension's pixel value is used
        // as-is.
        this.titleView.setTextSize(0, ThemeDrawables.themeDimenFloat(R.dimen.fl));
        this.titleView.setPadding(ThemeDrawables.dpToPxRounded(30.0f), 0, ThemeDrawables.dpToPxRounded(30.0f), 0);
        // 17 is Gravity.CENTER for the title's lines. The 49 below is TOP|CENTER_HORIZONTAL and 81
        // is BOTTOM|CENTER_HORIZONTAL.
        this.titleView.setGravity(17);
        this.titleView.setLineSpacing(0f, 1.2f);
        this.titleView.setMaxLines(3);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(-2, -2);
        titleParams.gravity = 49;
        titleParams.topMargin = ThemeDrawables.dpToPxRounded(10.0f);
        this.overlay.addView(this.titleView, titleParams);
        this.dividerView = new View(this.getContext());
        FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(ThemeDrawables.dpToPxRounded(30.0f), ThemeDrawables.dpToPxRounded(3.0f));
        dividerParams.gravity = 81;
        dividerParams.bottomMargin = ThemeDrawables.dpToPxRounded(20.0f);
        this.overlay.addView(this.dividerView, dividerParams);
        // The overlay's size equals the bitmap that CardImageObserver builds, so the blurred
        // background fills it without distortion.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.cardWidth, this.imageHeight);
        this.addView(this.overlay, layoutParams);
        this.setOnClickListener(new CardItemClickListener(this));
        int padding = ThemeDrawables.themeDimenPixels(R.dimen.g0);
        this.setBackgroundDrawable(PicZipLoader.getInstance().loadDrawable("shadow.9.png", "default_background_gray"));
        this.setPadding(padding, padding, padding, padding);

        // Dark backgrounds show until the image loads. The overlay's dark color is replaced once
        // CardImageObserver succeeds.
        this.imageView.resetView();
        this.imageView.setBackgroundColor(ThemeDrawables.colorByName("constant_dark"));
        this.overlay.setBackgroundColor(ThemeDrawables.colorByName("constant_dark"));
        this.titleView.setTextColor(ThemeDrawables.colorByName("constant_white"));
        this.dividerView.setBackgroundColor(ThemeDrawables.colorByName("constant_red"));
    }

    /**
     * Any non-Article card is ignored, which leaves the earlier data, image and title in place.
     * With no first media item, null is passed as the image URL.
     */
    public final void setData(Card card) {
        if (card instanceof Article) {
            this.data = card;
            Article article = (Article) card;
            if (Article.firstMedia(article.getData()) != null) {
                this.imageView.setImageUrl(Article.firstMedia(article.getData()).url);
            } else {
                this.imageView.setImageUrl(null);
            }

            this.titleView.setText(article.getData().title);
        }

    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Reads the drawable straight from the inner image view, so it reflects whatever the loader
     * has set at that moment.
     */
    public final Drawable getImageDrawable() {
        return this.imageView.getImageView().getDrawable();
    }
}
