/*
 * Full-screen black window showing a pager of photo pages over a dim greyscale backdrop of the
 * current page's image. The constructor builds every view in a RelativeLayout chained top to
 * bottom by ids (close button, title block, pager, divider), places the badge separately, then
 * applies theme colors. In state 12 the text, pager, divider and close button animate in, and
 * 800ms later animatePagerSwap paints the first backdrop by cross-fading two stacked ImageViews.
 * State 13 reports the page count and title to CardStats, and entry events go to the visitor given
 * at construction.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.photocard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.BaseLayerWindow;
import com.MelvaLor.mini.infoflow.framework.ui.animation.interpolator.QuarticInOutInterpolator;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.widget.cardstack.CardStackLayout;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class PhotoCard extends BaseLayerWindow implements EntryVisitor {
    /**
     * Receives every onEntry call made on this window; set once in the constructor.
     */
    protected EntryVisitor entryVisitor;
    RingBadge badge;
    private ImageView closeButton;
    /**
     * Backdrop layer that receives the new greyscale image on each swap and fades in to 12%
     * opacity.
     */
    ImageView currentImage;
    /**
     * Added after currentImage so it draws on top; holds the outgoing backdrop while it fades out.
     */
    ImageView previousImage;
    public TagBannerAdapter pagerAdapter;
    public CardStackLayout pager;
    LinearLayout textContainer;
    public TextView titleView;
    public TextView subtitleView;
    Divider divider;

    public PhotoCard(Context context, EntryVisitor entryVisitor) {
        super(context);
        this.entryVisitor = entryVisitor;
        setEnableSwipeGesture(false);
        // MATCH_PARENT in both directions; the same params object is used for both backdrop
        // layers.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        this.currentImage = new ImageView(getContext());
        this.currentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        getBaseLayer().addView(this.currentImage, layoutParams);
        this.previousImage = new ImageView(getContext());
        this.previousImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        getBaseLayer().addView(this.previousImage, layoutParams);
        this.closeButton = new ImageView(getContext());
        // Ids 1001 to 1003 let later views be placed BELOW them with addRule(3, id); changing an
        // id means changing the matching rule.
        closeButton.setId(1001);
        RelativeLayout.LayoutParams closeParams =
                new RelativeLayout.LayoutParams(ThemeDrawables.getDimenPx(R.dimen.xh), ThemeDrawables.getDimenPx(R.dimen.xh));
        // 9 is ALIGN_PARENT_LEFT, so the button sits in the top-left corner, inset by dimen xi on
        // both axes.
        closeParams.addRule(9);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.leftMargin = ThemeDrawables.getDimenPx(R.dimen.xi);
        closeParams.topMargin = ThemeDrawables.getDimenPx(R.dimen.xi);
        this.closeButton.setOnClickListener(new CardClickListener(this));
        getBaseLayer().addView(this.closeButton, closeParams);
        this.textContainer = new LinearLayout(getContext());
        // 1 is VERTICAL: the title sits above the subtitle.
        this.textContainer.setOrientation(1);
        this.textContainer.setId(1002);
        this.titleView = new TextView(getContext());
        // Unit 0 is raw pixels, so the theme dimension is used as given.
        this.titleView.setTextSize(0, ThemeDrawables.getDimen(R.dimen.g6));
        this.titleView.setTypeface(Typeface.DEFAULT_BOLD);
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.textContainer.addView(this.titleView);
        this.subtitleView = new TextView(getContext());
        this.subtitleView.setTypeface(Typeface.create("sans-serif-condensed", 0));
        this.subtitleView.setTextSize(0, ThemeDrawables.getDimen(R.dimen.fm));
        this.subtitleView.setPadding(ThemeDrawables.dpToPxI(5.0f), 0, 0, 0);
        this.textContainer.addView(this.subtitleView);
        RelativeLayout.LayoutParams textParams =
                new RelativeLayout.LayoutParams(-2, -2);
        textParams.addRule(9);
        // Places the title block directly below the close button (id 1001).
        textParams.addRule(3, 1001);
        textParams.leftMargin = ThemeDrawables.getDimenPx(R.dimen.a7l);
        textParams.topMargin = ThemeDrawables.dpToPxI(15.0f);
        getBaseLayer().addView(this.textContainer, textParams);
        this.badge = new RingBadge(getContext());
        // The badge box is 1.5 times the ring's 200dp width, leaving room around the centered
        // ring; 200dp gives a 300dp square.
        int badgeSize = (int) (((float) this.badge.getBackgroundWidth()) * 1.5f);
        RelativeLayout.LayoutParams badgeParams =
                new RelativeLayout.LayoutParams(badgeSize, badgeSize);
        badgeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // 14 is CENTER_HORIZONTAL; the badge is placed 220dp from the top and isn't chained to the
        // other views.
        badgeParams.addRule(14);
        badgeParams.topMargin = ThemeDrawables.dpToPxI(220.0f);
        getBaseLayer().addView(this.badge, badgeParams);
        RelativeLayout.LayoutParams pagerParams =
                new RelativeLayout.LayoutParams(-1, -2);
        pagerParams.addRule(14);
        // Pager sits below the title block (id 1002), 20dp lower minus dimen g0.
        pagerParams.addRule(3, 1002);
        pagerParams.topMargin = ThemeDrawables.dpToPxI(20.0f) - ThemeDrawables.getDimenPx(R.dimen.g0);
        this.pager = new CardStackLayout(getContext());
        this.pager.setId(1003);
        this.pagerAdapter = new TagBannerAdapter(this);
        // Both the page listener and the adapter hold a reference to this window.
        this.pager.setPagerListener(new PageChangeListener(this));
        this.pager.setAdapter(this.pagerAdapter);
        getBaseLayer().addView(this.pager, pagerParams);
        this.divider = new Divider(getContext());
        RelativeLayout.LayoutParams dividerParams =
                new RelativeLayout.LayoutParams(-1, ThemeDrawables.dpToPxI(1.5f));
        dividerParams.addRule(14);
        // Divider follows the pager (id 1003) with the same 20dp-minus-g0 gap.
        dividerParams.addRule(3, 1003);
        dividerParams.topMargin = ThemeDrawables.dpToPxI(20.0f) - ThemeDrawables.getDimenPx(R.dimen.g0);
        dividerParams.leftMargin = ThemeDrawables.dpToPxI(38.0f);
        dividerParams.rightMargin = ThemeDrawables.dpToPxI(38.0f);
        getBaseLayer().addView(this.divider, dividerParams);
        // refreshWindow dereferences the close button, text views, divider and badge, so it must
        // run after all of them exist.
        refreshWindow();
    }

    /**
     * Swaps the backdrop for the pager's current page. from and to are only checked against the
     * adapter count, so an empty adapter does nothing; otherwise the old backdrop moves to
     * previousImage and fades out while a greyscale, 1.2x brightened copy of the current page
     * image fades in on currentImage. Each call allocates a new bitmap the size of the source.
     */
    static void animatePagerSwap(PhotoCard photoCard, int from, int to) {
        if (from < photoCard.pagerAdapter.getCount()) {
            if (to < photoCard.pagerAdapter.getCount()) {
                AnimationSet ChangeAnimation1 = createFadeAnimation(true);
                AnimationSet ChangeAnimation2 = createFadeAnimation(false);
                // On the first swap currentImage is empty, so there is nothing to fade out.
                if (!(photoCard.currentImage.getDrawable() == null)) {
                    photoCard.previousImage.setImageDrawable(photoCard.currentImage.getDrawable());
                    photoCard.previousImage.startAnimation(ChangeAnimation2);
                }
                View currentPager = photoCard.pager.getCurrentPager();
                // Pages that aren't CardItemView or have no image skip the new backdrop, and
                // currentImage keeps its old image.
                if (currentPager instanceof CardItemView) {
                    Drawable imageDrawable = ((CardItemView) currentPager).getImageDrawable();
                    if (imageDrawable != null) {
                        // Assumes the page image is a BitmapDrawable; any other Drawable type
                        // throws ClassCastException here.
                        Bitmap originBitmap = ((BitmapDrawable) imageDrawable).getBitmap();
                        // RGB_565 has no alpha channel, so the output is fully opaque at 2 bytes
                        // per pixel.
                        Bitmap outputBitmap = com.uc.util.BitmapUtils.createBitmap(originBitmap.getWidth(), originBitmap.getHeight(), Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(outputBitmap);
                        // Flag 1 is ANTI_ALIAS_FLAG.
                        Paint paint = new Paint(1);
                        // Desaturate the page image and brighten it slightly for the backdrop
                        ColorMatrix hueMatrix = new ColorMatrix();
                        hueMatrix.setRotate(0, 0.0f);
                        hueMatrix.setRotate(1, 0.0f);
                        hueMatrix.setRotate(2, 0.0f);
                        ColorMatrix saturationMatrix = new ColorMatrix();
                        saturationMatrix.setSaturation(0.0f);
                        ColorMatrix lumMatrix = new ColorMatrix();
                        lumMatrix.setScale(1.0f, 1.0f, 1.0f, 1.0f);
                        ColorMatrix lumMatrix2 = new ColorMatrix();
                        // Saturation 0 maps each pixel to a luminance grey, then RGB is scaled by
                        // 1.2 and clamped: a grey of 100 becomes 120, and any grey above about 212
                        // becomes 255. Alpha is kept at 1.0.
                        lumMatrix2.setScale(1.2f, 1.2f, 1.2f, 1.0f);
                        ColorMatrix cm = new ColorMatrix();
                        // postConcat applies each matrix after the ones before it, so the grey is
                        // computed before brightening.
                        cm.postConcat(hueMatrix);
                        cm.postConcat(saturationMatrix);
                        cm.postConcat(lumMatrix);
                        cm.postConcat(lumMatrix2);
                        paint.setColorFilter(new ColorMatrixColorFilter(cm));
                        canvas.drawBitmap(originBitmap, 0.0f, 0.0f, paint);
                        photoCard.currentImage.setImageDrawable(new BitmapDrawable(outputBitmap));
                        // Fades in to only 12% opacity over the black window background, so the
                        // backdrop stays dim.
                        photoCard.currentImage.startAnimation(ChangeAnimation1);
                    }
                }
            }
        }
    }

    /**
     * Builds the 500ms backdrop transition. true gives alpha 0 to 0.12 and scale 1.05 to 1.0;
     * false gives alpha 0.12 to 0 and scale 1.0 to 1.05. Both scale about the view's center, so
     * the incoming image settles inward while the outgoing one grows as it fades.
     */
    private static AnimationSet createFadeAnimation(boolean animView) {
        AnimationSet ChangeAnimation;
        AlphaAnimation alphaAnimation;
        ScaleAnimation scaleAnim;
        AnimationSet changeAnimation = new AnimationSet(true);
        if (animView) {
            alphaAnimation = new AlphaAnimation(0.0f, 0.12f);
            // Pivot type 1 is RELATIVE_TO_SELF, so 0.5 and 0.5 mark the view's center.
            scaleAnim = new ScaleAnimation(1.05f, 1.0f, 1.05f, 1.0f, 1, 0.5f, 1, 0.5f);
            ChangeAnimation = changeAnimation;
        } else {
            alphaAnimation = new AlphaAnimation(0.12f, 0.0f);
            scaleAnim = new ScaleAnimation(1.0f, 1.05f, 1.0f, 1.05f, 1, 0.5f, 1, 0.5f);
            ChangeAnimation = changeAnimation;
        }
        ChangeAnimation.addAnimation(alphaAnimation);
        ChangeAnimation.addAnimation(scaleAnim);
        // Fill-after keeps the end alpha; without it the incoming backdrop would jump to full
        // opacity and the outgoing one would reappear when the animation ends.
        changeAnimation.setFillAfter(true);
        changeAnimation.setDuration(500);
        return changeAnimation;
    }

    @Override
    public final void refreshWindow() {
        super.refreshWindow();
        // -16777216 is opaque black (0xFF000000), which shows through the low-alpha backdrops.
        setBackgroundColor(-16777216);
        this.closeButton.setBackgroundDrawable(ThemeDrawables.getDrawable("infoflow_titlebar_back_wt.png"));
        this.titleView.setTextColor(ThemeDrawables.getColor("constant_red"));
        this.subtitleView.setTextColor(ThemeDrawables.getColor("constant_white"));
        this.divider.updateColors();
        this.badge.updateColors();
    }

    /**
     * RelativeLayout is required because the constructor's LayoutParams and addRule calls depend
     * on it.
     */
    @Override
    protected final ViewGroup createBaseLayer() {
        return new RelativeLayout(getContext());
    }

    @Override
    protected final void onStateChanged(byte b) {
        super.onStateChanged(b);
        // Only states 12 and 13 get extra behavior; every other state runs just the base handling.
        switch (b) {
            case (byte) 12:
                // Posted with the same 800ms as the entrance animations, so the first backdrop
                // starts when they end.
                postDelayed(new DelayedAnimationTask(this), 800);
                AnimationSet textAnimation = new AnimationSet(true);
                AlphaAnimation textAlphaAnim = new AlphaAnimation(0.0f, 1.0f);
                // Text slides in from 20dp to the right while fading in.
                TranslateAnimation textTranslateAnim = new TranslateAnimation((float) ThemeDrawables.dpToPxI(20.0f), 0.0f, 0.0f, 0.0f);
                textAnimation.addAnimation(textAlphaAnim);
                textAnimation.addAnimation(textTranslateAnim);
                textAnimation.setDuration(800);
                textAnimation.setInterpolator(new QuarticInOutInterpolator());
                this.textContainer.startAnimation(textAnimation);
                AnimationSet pagerAnimation = new AnimationSet(true);
                AlphaAnimation alphaInAnim = new AlphaAnimation(0.0f, 1.0f);
                // Pager grows from half size with its pivot at the right edge and vertical center,
                // so it expands leftward.
                ScaleAnimation scaleInAnim = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, 1, 1.0f, 1, 0.5f);
                pagerAnimation.addAnimation(alphaInAnim);
                pagerAnimation.addAnimation(scaleInAnim);
                pagerAnimation.setDuration(800);
                pagerAnimation.setInterpolator(new QuarticInOutInterpolator());
                this.pager.startAnimation(pagerAnimation);
                // One animation instance drives both the divider and the close button, so they
                // fade in together.
                Animation buttonsAnimation = new AlphaAnimation(0.0f, 1.0f);
                buttonsAnimation.setDuration(800);
                this.divider.startAnimation(buttonsAnimation);
                this.closeButton.startAnimation(buttonsAnimation);
                return;
            case (byte) 13:
                // Reports the number of pages and the current title text.
                CardStats.report(this.pagerAdapter.getCount(), this.titleView.getText().toString());
                return;
            default:
                return;
        }
    }

    /**
     * Forwards the call unchanged to the visitor given in the constructor and returns its result.
     */
    @Override
    public final boolean onEntry(int stackIndex, PooledBundle param, PooledBundle popups) {
        return this.entryVisitor.onEntry(stackIndex, param, popups);
    }
}
