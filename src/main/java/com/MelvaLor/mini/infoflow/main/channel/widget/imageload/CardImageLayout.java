/*
 * Builds a rounded card frame around one image view, whose loading is handed to an
 * ImageLoadController, and lays badges over it according to the article type. setPropertyType
 * classifies the article and records a video length. updateVisibility then shows the label, the
 * video icon, or the loading indicator with its countdown, and hides the rest. Image calls such as
 * loadImage, setTargetSize and setPlaceholders go straight to the controller. When the layout is
 * built with a background view, setPlaceholders also paints that view with a themed color.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.imageload;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.main.business.media.FeatureSwitch;
import com.MelvaLor.mini.infoflow.article.Article;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.framework.ui.customview.widget.LayoutBlockImageView;
import com.MelvaLor.mini.infoflow.framework.ui.customview.widget.RoundedFrameLayout;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.CountdownTextView;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.ResumeIconView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public class CardImageLayout extends RoundedFrameLayout implements DrawableListener {
    private ImageLoadTarget imageController;
    private LoadStatusListener loadStatusListener;
    private CountdownTextView durationView;
    private TextView titleView;
    private ImageView videoIcon;
    /**
     * Length of the first promo on video cards, or -1 when none is usable; only a positive value
     * switches the video badge to the countdown.
     */
    private int videoDuration;
    private ImageView backgroundView;
    private ResumeIconView loadingView;
    /**
     * When true, no backgroundView is created, so every use of that view must check this flag
     * first.
     */
    private boolean noBackground;
    private int cardType;

    public CardImageLayout(Context context) {
        this(context, (byte) 0);
    }

    /**
     * Wraps the image view in a controller and registers this layout as its drawable listener.
     * Children are added in this order: image, video icon, label, optional full-size background
     * view, countdown, then the centered loading indicator. In a FrameLayout each child draws over
     * the ones added before it.
     */
    public CardImageLayout(Context context, ImageView imageView, boolean noBackground) {
        super(context);
        this.noBackground = noBackground;
        this.imageController = new ImageLoadController(imageView);
        this.imageController.setDrawableListener(this);
        // Default decode size comes from theme dimensions; setTargetSize replaces it for later
        // loads.
        this.imageController.setTargetSize(ThemeDrawables.themeDimenPixels(R.dimen.tb), ThemeDrawables.themeDimenPixels(R.dimen.ta));
        if (this.imageController.getImageView() != null) {
            this.imageController.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(this.imageController.getImageView(), new FrameLayout.LayoutParams(-1, -1, 16));
        }
        this.videoIcon = new ImageView(context);
        this.videoIcon.setVisibility(8);
        // Gravity 85 is bottom|right, so the icon sits in the bottom-right corner; 8 is View.GONE,
        // so it stays hidden until updateVisibility shows it.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2, 85);
        layoutParams.rightMargin = ThemeDrawables.themeDimenPixels(R.dimen.wh);
        layoutParams.bottomMargin = ThemeDrawables.themeDimenPixels(R.dimen.wh);
        addView(this.videoIcon, layoutParams);
        this.titleView = new TextView(context);
        this.titleView.setVisibility(8);
        this.titleView.setMaxLines(1);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setTextSize(0, ThemeDrawables.themeDimenFloat(R.dimen.wk));
        int themeDimenPixels = ThemeDrawables.themeDimenPixels(R.dimen.wi);
        int themeDimenPixels2 = ThemeDrawables.themeDimenPixels(R.dimen.wl);
        // The label has a fixed themed width and height, holds one ellipsized line, and is also
        // anchored bottom-right.
        layoutParams = new FrameLayout.LayoutParams(themeDimenPixels2, themeDimenPixels, 85);
        layoutParams.rightMargin = ThemeDrawables.themeDimenPixels(R.dimen.wj);
        layoutParams.bottomMargin = ThemeDrawables.themeDimenPixels(R.dimen.wj);
        this.titleView.setText(ThemeDrawables.themeStringById(R.string.lt));
        this.titleView.setGravity(17);
        addView(this.titleView, layoutParams);
        if (!this.noBackground) {
            this.backgroundView = new ImageView(context);
            addView(this.backgroundView, new FrameLayout.LayoutParams(-1, -1, 16));
        }
        this.durationView = new CountdownTextView(getContext());
        this.durationView.setVisibility(8);
        layoutParams = new FrameLayout.LayoutParams(-2, -2, 81);
        layoutParams.setMargins(0, 0, 0, ThemeDrawables.dpToPxRounded(11.0f));
        addView(this.durationView, layoutParams);
        this.loadingView = new ResumeIconView(getContext(), ThemeDrawables.dpToPxRounded(20.0f), ThemeDrawables.dpToPx(0.5f));
        addView(this.loadingView, new FrameLayout.LayoutParams(ThemeDrawables.dpToPxRounded(30.0f), ThemeDrawables.dpToPxRounded(30.0f), 17));
        this.loadingView.setVisibility(8);
        // The corner radius is stored but rounding starts disabled until setRadiusEnable(true) is
        // called.
        setRadius(ThemeDrawables.themeDimenFloat(R.dimen.rx));
        setRadiusEnable(false);
    }

    public CardImageLayout(Context context, byte b) {
        this(context, new LayoutBlockImageView(context, true), false);
    }

    /**
     * Reapplies theme colors to the label, countdown and loading icon. It then installs the same
     * gray for the init, loading and error placeholders, so those three states look alike.
     */
    public void resetView() {
        int i = CardType.VIDEO;
        this.titleView.setBackgroundColor(ThemeDrawables.colorByName("default_gray50"));
        this.titleView.setTextColor(ThemeDrawables.colorByName("default_white"));
        this.durationView.refreshColor();
        this.loadingView.updateIcon();
        PlaceholderDrawables placeholderDrawables = new PlaceholderDrawables();
        placeholderDrawables.initDrawable = new ColorDrawable(ThemeDrawables.colorByName("default_gray10"));
        placeholderDrawables.loadingDrawable = new ColorDrawable(ThemeDrawables.colorByName("default_gray10"));
        placeholderDrawables.errorDrawable = new ColorDrawable(ThemeDrawables.colorByName("default_gray10"));
        setPlaceholders(placeholderDrawables);
    }

    public final void setPlaceholders(PlaceholderDrawables placeholderDrawables) {
        if (!this.noBackground) {
            this.backgroundView.setImageDrawable(new ColorDrawable(ThemeDrawables.colorByName("constant_white_transparent")));
        }
        // Rerun so the badges match the current card type before the controller receives the new
        // placeholders.
        updateVisibility();
        this.imageController.setPlaceholders(placeholderDrawables);
    }

    public void setPropertyType(Article article) {
        // A null article leaves the previous card type and duration in place.
        if (article != null) {
            int itemType = article.getData().itemType;
            // The checks run in order, so a label card beats gallery and video. For example,
            // itemType 30 with non-empty relatedItems becomes GALLERY, not VIDEO.
            if (article.getData().daoliuType == 1 && !FeatureSwitch.isEnabled()) {
                this.cardType = CardType.LABEL;
            } else if (6 == itemType || !(article.getData().relatedItems == null || article.getData().relatedItems.isEmpty())) {
                this.cardType = CardType.GALLERY;
            } else if (30 == itemType) {
                this.cardType = CardType.VIDEO;
            } else {
                this.cardType = CardType.NORMAL;
            }
            // Reset first so a reused layout drops the previous article's length. A video card
            // whose first promo has length 95 shows a countdown of 95; with no usable promo, the
            // plain video icon is used instead.
            this.videoDuration = -1;
            if (this.cardType == CardType.VIDEO && article.getData().promos != null && article.getData().promos.size() > 0 && article.getData().promos.get(0) != null) {
                this.videoDuration = article.getData().promos.get(0).length;
            }
            updateVisibility();
        }
    }

    private void updateVisibility() {
        // Hide every badge, then show only the ones for the current type; gallery and normal cards
        // end with all four hidden.
        this.videoIcon.setVisibility(8);
        this.titleView.setVisibility(8);
        this.durationView.setVisibility(8);
        this.loadingView.setVisibility(8);
        if (CardType.LABEL == this.cardType) {
            this.titleView.setVisibility(0);
        } else if (CardType.VIDEO == this.cardType) {
            // A duration of 0 or -1 falls through to the static video icon.
            if (this.videoDuration > 0) {
                this.loadingView.setVisibility(0);
                this.durationView.setVisibility(0);
                this.durationView.setTime(this.videoDuration);
                return;
            }
            this.videoIcon.setVisibility(0);
            this.videoIcon.setImageDrawable(ThemeDrawables.drawableByName("infoflow_property_video.png"));
        }
    }

    public void setImageUrl(String url) {
        loadImage(url, 1);
    }

    public final void loadImage(String url, int type) {
        this.imageController.loadImage(url, type);
    }

    public final void setTargetSize(int w, int h) {
        this.imageController.setTargetSize(w, h);
    }

    /**
     * When true, the controller keeps the placeholder background behind a loaded image instead of
     * clearing it.
     */
    public void setShowBackgroundDrawable(boolean show) {
        this.imageController.setShowBackground(show);
    }

    @Override
    public void onDrawableLoaded(Drawable drawable) {
    }

    public LoadState getState() {
        return this.imageController.getState();
    }

    public ImageView getImageView() {
        return this.imageController.getImageView();
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.imageController.getImageView().setScaleType(scaleType);
    }

    public void setNetImageObserver(ImageObserver netImageObserver) {
        this.imageController.setNetImageObserver(netImageObserver);
    }

    public String getImageUrl() {
        return this.imageController.getImageUrl();
    }

    public void setLoadStatusListener(LoadStatusListener loadStatusListener) {
        this.loadStatusListener = loadStatusListener;
    }
}
