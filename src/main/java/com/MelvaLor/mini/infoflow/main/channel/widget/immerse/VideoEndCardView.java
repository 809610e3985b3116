/*
 * Overlay card for the end of a video, built according to two AB-test flags. One flag adds a top
 * bar with a close button; the other adds a centred end panel with a title and a button, plus a
 * bottom "more" button. onStateChanged watches playback progress and fades the top bar in once the
 * end is near. Player value codes arriving in onValueChanged switch to the end panel (10011) or
 * report that playing has resumed (10012). Clicks and codes are reported as entry events through
 * the EntryVisitor callback.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.system.display.ScreenUtil;
import com.MelvaLor.mini.business.config.abtest.AbTestConfig;
import com.MelvaLor.mini.infoflow.base.util.drawable.DrawableUtil;
import com.MelvaLor.mini.infoflow.framework.ui.animation.interpolator.ExponentialInOutInterpolator;
import com.MelvaLor.mini.infoflow.framework.ui.animation.interpolator.QuinticOutInterpolator;
import com.MelvaLor.mini.infoflow.framework.ui.customview.widget.RoundedFrameLayout;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.OnValueListener;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.PlaybackStateListener;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import android.graphics.drawable.GradientDrawable;

public final class VideoEndCardView extends RoundedFrameLayout implements View.OnClickListener, OnValueListener, PlaybackStateListener {
    /**
     * Receives entry events 351, 352 and 353, raised by clicks and player codes.
     */
    private EntryVisitor callback;
    private int padding;
    /**
     * Gates only the end-button / whole-card click branch; the close and more clicks ignore it.
     */
    boolean clickEnabled = true;
    LinearLayout endLayout;
    TextView endTitle;
    TextView moreButton;
    RelativeLayout topBar;
    TextView closeButton;
    FrameLayout endContainer;
    TextView endButton;
    /**
     * Read once in the constructor. When false, topBar and closeButton are never created and stay
     * null.
     */
    private boolean playEnabled;
    /**
     * When false at construction, endLayout, endTitle, endContainer, endButton and moreButton stay
     * null.
     */
    private boolean enableDaoliuVideo;
    /**
     * Screen width times 0.5625, a 16:9 frame, truncated to an int before being stored. For
     * example, 1080 px wide gives 607.0.
     */
    private float videoHeight;
    /**
     * 15% of the duration, fixed by the first onStateChanged call that finds it at 0. It chooses
     * between the 10-second rule and the 85% rule.
     */
    private int threshold;
    /**
     * True once the near-end reveal has run; only code 10012 sets it back to false.
     */
    private boolean shown;
    /**
     * When null, every player value code is handled. Otherwise a code is handled only while
     * MediaFlowController's sourceTag equals this id.
     */
    private String videoId;

    public VideoEndCardView(Context context, EntryVisitor cardStatCallback) {
        super(context);
        this.callback = cardStatCallback;
        // "0".equals and "1".equals are null-safe, so a missing config value turns the feature
        // off.
        this.playEnabled = "0".equals(AbTestConfig.getInstance().getValue("lead_to_videotab_play"));
        this.enableDaoliuVideo = "1".equals(AbTestConfig.getInstance().getValue("lead_to_videotab_end"));
        this.videoHeight = (int) (ScreenUtil.getScreenWidth() * 0.5625f);
        this.padding = ThemeDrawables.dpToPxI(15.0f);
        if (this.playEnabled) {
            this.topBar = new RelativeLayout(getContext());
            // -1 is MATCH_PARENT. The bar height is 26% of the video height; for example, 607 *
            // 0.26 gives 157 px.
            addView(this.topBar, new FrameLayout.LayoutParams(-1, (int) (this.videoHeight * 0.26d)));
            this.closeButton = new TextView(getContext());
            this.closeButton.setGravity(16);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension value is used as raw pixels.
            this.closeButton.setTextSize(0, ThemeDrawables.getDimen(R.dimen.a3b));
            this.closeButton.setText(ThemeDrawables.getString(R.string.ol));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
            lp.topMargin = ThemeDrawables.dpToPxI(10.0f);
            lp.rightMargin = ThemeDrawables.dpToPxI(5.0f);
            // Rules 10 and 11 pin the close button to the parent's top and right edges.
            lp.addRule(10);
            lp.addRule(11);
            this.topBar.addView(this.closeButton, lp);
        }
        if (this.enableDaoliuVideo) {
            this.endLayout = new LinearLayout(getContext());
            this.endLayout.setOrientation(1);
            this.endLayout.setGravity(17);
            // Computed as (videoHeight - the a3a dimension) / 2 - 5 dp, which places the title
            // near the vertical middle of the video area. For example, a height of 607, a
            // dimension of 40 and 5 dp = 15 px give 268.
            int padTop = (int) (((this.videoHeight - ThemeDrawables.getDimen(R.dimen.a3a)) / 2.0f) - ThemeDrawables.dpToPx(5.0f));
            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(-2, -2);
            // Gravity 1 centres the panel horizontally at the top of the frame; the title's top
            // padding supplies the vertical offset.
            lp2.gravity = 1;
            addView(this.endLayout, lp2);
            this.endTitle = new TextView(getContext());
            this.endTitle.setGravity(17);
            this.endTitle.setTextSize(0, ThemeDrawables.getDimen(R.dimen.a3_));
            this.endTitle.setText(ThemeDrawables.getString(R.string.ok));
            this.endTitle.setPadding(0, padTop, 0, ThemeDrawables.dpToPxI(4.0f));
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(-2, -2);
            this.endLayout.addView(this.endTitle, lp3);
            this.endContainer = new FrameLayout(getContext());
            this.endContainer.setPadding(0, 0, 0, this.padding);
            this.endButton = new TextView(getContext());
            this.endButton.setGravity(17);
            int verticalPad = ThemeDrawables.dpToPxI(5.0f);
            this.endButton.setPadding(ThemeDrawables.dpToPxI(10.0f), verticalPad, ThemeDrawables.dpToPxI(2.0f), verticalPad);
            this.endButton.setTextSize(0, ThemeDrawables.getDimen(R.dimen.a3b));
            this.endButton.setText(ThemeDrawables.getString(R.string.ol));
            FrameLayout.LayoutParams lp4 = new FrameLayout.LayoutParams(-2, -2);
            this.endContainer.addView(this.endButton, lp4);
            LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(-2, -2);
            this.endLayout.addView(this.endContainer, lp5);
            // One dimension serves as the more button's text size and as all four of its paddings,
            // which enlarges its tap area.
            int morePad = ThemeDrawables.getDimen(R.dimen.a3b);
            this.moreButton = new TextView(getContext());
            this.moreButton.setGravity(17);
            this.moreButton.setTextSize(0, morePad);
            this.moreButton.setText(ThemeDrawables.getString(R.string.om));
            this.moreButton.setOnClickListener(this);
            this.moreButton.setPadding(morePad, morePad, morePad, morePad);
            FrameLayout.LayoutParams lp6 = new FrameLayout.LayoutParams(-2, -2);
            lp6.bottomMargin = ThemeDrawables.dpToPxI(3.0f);
            // 81 is BOTTOM | CENTER_HORIZONTAL.
            lp6.gravity = 81;
            addView(this.moreButton, lp6);
        }
        // Runs after every optional view exists, so its flag-gated branches find them. The theme
        // is applied after the reset.
        resetViews();
        applyTheme();
    }

    /**
     * Returns the card to its hidden start state: the whole view GONE, each built child
     * transparent, and the buttons and the card unclickable. Children are touched only under the
     * flag that created them.
     */
    public final void resetViews() {
        setVisibility(8);
        if (this.playEnabled) {
            this.topBar.setAlpha(0.0f);
            this.closeButton.setAlpha(0.0f);
            this.closeButton.setClickable(false);
        }
        if (this.enableDaoliuVideo) {
            this.endLayout.setAlpha(0.0f);
            this.endTitle.setAlpha(0.0f);
            this.endContainer.setAlpha(0.0f);
            this.moreButton.setAlpha(0.0f);
            this.endButton.setClickable(false);
        }
        setClickable(false);
    }

    public final void applyTheme() {
        int c = ThemeDrawables.getColor("constant_blue");
        // One tinted icon is shared as the right compound drawable of both the close and the end
        // button.
        Drawable moreIconDrawable = ThemeDrawables.getDrawable("icon_more_32_wt.png");
        // A LightingColorFilter with a multiplier of c and no added colour scales the white
        // icon's channels, tinting it with c.
        moreIconDrawable.setColorFilter(new LightingColorFilter(c, 0));
        int iconWidth = ThemeDrawables.getDimen(R.dimen.or);
        // Bounds must be set here, because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, uses the drawable's bounds exactly as given.
        moreIconDrawable.setBounds(0, 0, iconWidth, iconWidth);
        // Null checks stand in for playEnabled here, since these views exist only when that flag
        // was on at construction.
        if (this.closeButton != null) {
            this.closeButton.setTextColor(ThemeDrawables.getColor("constant_white"));
            this.closeButton.setCompoundDrawables(null, null, moreIconDrawable, null);
        }
        if (this.topBar != null) {
            int[] colors = {ThemeDrawables.getColor("constant_black50"), ThemeDrawables.getColor("guide_pic_slibe_down_bg_end")};
            // Vertical gradient from constant_black50 at the top to guide_pic_slibe_down_bg_end at
            // the bottom.
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            gd.setBounds(0, 0, getWidth(), getHeight());
            this.topBar.setBackgroundDrawable(gd);
        }
        if (this.enableDaoliuVideo) {
            this.endTitle.setTextColor(ThemeDrawables.getColor("constant_white"));
            this.endButton.setTextColor(ThemeDrawables.getColor("constant_white"));
            this.endButton.setCompoundDrawables(null, null, moreIconDrawable, null);
            this.endButton.setBackgroundDrawable(DrawableUtil.createRoundedRectDrawable(ThemeDrawables.getColor("default_white"), 255, ThemeDrawables.dpToPx(2.0f)));
            this.moreButton.setTextColor(ThemeDrawables.getColor("constant_white50"));
        }
    }

    /**
     * Fades the end panel, title, button container and more button in together over 500 ms. The
     * title slides down from -padding and the container up from +padding to rest at 0. Does
     * nothing unless the end views were built.
     */
    public final void playEndAnimation() {
        if (this.enableDaoliuVideo) {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator alpha1 = ObjectAnimator.ofFloat(this.endLayout, "alpha", 0.0f, 1.0f);
            alpha1.setInterpolator(new QuinticOutInterpolator());
            alpha1.setDuration(500L);
            ObjectAnimator translationY2 = ObjectAnimator.ofFloat(this.endTitle, "TranslationY", -this.padding, 0.0f);
            translationY2.setInterpolator(new QuinticOutInterpolator());
            translationY2.setDuration(500L);
            ObjectAnimator alpha2 = ObjectAnimator.ofFloat(this.endTitle, "alpha", 0.0f, 1.0f);
            alpha2.setInterpolator(new QuinticOutInterpolator());
            alpha2.setDuration(500L);
            ObjectAnimator translationY3 = ObjectAnimator.ofFloat(this.endContainer, "TranslationY", this.padding, 0.0f);
            translationY3.setInterpolator(new QuinticOutInterpolator());
            translationY3.setDuration(500L);
            ObjectAnimator alpha3 = ObjectAnimator.ofFloat(this.endContainer, "alpha", 0.0f, 1.0f);
            alpha3.setInterpolator(new QuinticOutInterpolator());
            alpha3.setDuration(500L);
            ObjectAnimator alpha4 = ObjectAnimator.ofFloat(this.moreButton, "alpha", 0.0f, 1.0f);
            alpha4.setInterpolator(new QuinticOutInterpolator());
            alpha4.setDuration(500L);
            animatorSet.playTogether(alpha1, translationY2, alpha2, translationY3, alpha3, alpha4);
            animatorSet.addListener(new MaskAnimatorListener(this));
            animatorSet.start();
        }
    }

    public final void setBackgroundMaskColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * Applies one visibility to each given view in order; callers may include this card itself.
     */
    public static void setVisibilityAll(int visibility, View... views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Close sends 352 and reports source "1". It hides only the top bar, and clickEnabled does
        // not apply.
        if (view == this.closeButton) {
            this.topBar.setVisibility(8);
            this.callback.onEntry(352, null, null);
            InfoflowStatistics.getInstance();
            InfoflowStatistics.reportLeadToVideoTabClick("1");
            return;
        }
        // More hides every end view and the card itself (8 is GONE) and sends 351. It then clears
        // clickability and the background colour.
        if (view == this.moreButton) {
            setVisibilityAll(8, this.endLayout, this.endTitle, this.endContainer, this.moreButton, this);
            this.callback.onEntry(351, null, null);
            setClickable(false);
            setBackgroundColor(0);
            return;
        }
        // The end button or a tap on the card itself sends the same 352 as close but reports "2",
        // and only while clickEnabled is true.
        if ((view == this.endButton || view.equals(this)) && this.clickEnabled) {
            this.callback.onEntry(352, null, null);
            InfoflowStatistics.getInstance();
            InfoflowStatistics.reportLeadToVideoTabClick("2");
        }
    }

    @Override // com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.PlaybackStateListener
    public final void onStateChanged(boolean isPlaying, boolean isSeekable, boolean controlProgress, int duration, int position, boolean isSeeking) {
        boolean showEndCard;
        // For example, a duration of 120000 ms fixes the threshold at 18000.
        if (this.threshold == 0) {
            this.threshold = (int) (duration * 0.15f);
        }
        // Long videos: show within the last 10 s; otherwise once 85% has played
        if (this.threshold > 10000 && duration > 0) {
            showEndCard = duration - position <= 10000;
        } else {
            showEndCard = (1.0f * ((float) position)) / ((float) duration) >= 0.85f;
        }
        // shown is set even when playEnabled is off, so the reveal is checked only once until
        // 10012 clears the flag.
        if (!this.shown && showEndCard) {
            if (this.playEnabled) {
                // Alphas are zeroed first so the fade always starts from invisible, even after an
                // earlier reveal.
                this.topBar.setAlpha(0.0f);
                this.closeButton.setAlpha(0.0f);
                setBackgroundMaskColor(ThemeDrawables.getColor("constant_white_transparent"));
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator alpha1 = ObjectAnimator.ofFloat(this.topBar, "alpha", 0.0f, 1.0f);
                alpha1.setInterpolator(new QuinticOutInterpolator());
                alpha1.setDuration(500L);
                ObjectAnimator translationY2 = ObjectAnimator.ofFloat(this.closeButton, "TranslationY", -this.padding, 0.0f);
                translationY2.setInterpolator(new QuinticOutInterpolator());
                translationY2.setDuration(500L);
                ObjectAnimator alpha2 = ObjectAnimator.ofFloat(this.closeButton, "alpha", 0.0f, 1.0f);
                alpha2.setInterpolator(new QuinticOutInterpolator());
                alpha2.setDuration(500L);
                animatorSet.playTogether(alpha1, translationY2, alpha2);
                animatorSet.addListener(new ShowButtonsListener(this));
                animatorSet.start();
            }
            this.shown = true;
        }
    }

    @Override // com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.OnValueListener
    public final void onValueChanged(int code) {
        // The click listener in this package sets sourceTag to the clicked card's video id, so a
        // card with a videoId reacts only while its own video is the source.
        String playingSource = MediaFlowController.getInstance().sourceTag;
        if (this.videoId == null || this.videoId.equals(playingSource)) {
            // Codes other than 10011 and 10012 match no case and do nothing.
            switch (code) {
                // With playEnabled on, the top bar fades out before the end panel appears. That
                // code touches the end views only when enableDaoliuVideo is on.
                case 10011:
                    if (this.enableDaoliuVideo) {
                        // Event 353 carries whether the video is playing: false here at the end,
                        // and true on 10012.
                        PooledBundle bundle1 = PooledBundle.obtain();
                        bundle1.put(EventKeys.KEY_IS_PLAYING, false);
                        this.callback.onEntry(353, bundle1, null);
                        bundle1.recycle();
                    }
                    if (!this.playEnabled) {
                        playEndAnimation();
                        break;
                    } else {
                        if (this.enableDaoliuVideo) {
                            // The end views are zeroed first so they stay hidden during the
                            // fade-out.
                            this.endLayout.setAlpha(0.0f);
                            this.endTitle.setAlpha(0.0f);
                            this.endContainer.setAlpha(0.0f);
                            this.moreButton.setAlpha(0.0f);
                        }
                        AnimatorSet animatorSet = new AnimatorSet();
                        // Each part fades out over 300 ms. The close button starts after 66 ms and
                        // the bar after 132 ms, so the button starts leaving before the bar.
                        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(this.topBar, "alpha", 1.0f, 0.0f);
                        alpha1.setInterpolator(new ExponentialInOutInterpolator());
                        alpha1.setDuration(300L).setStartDelay(132L);
                        ObjectAnimator translationY2 = ObjectAnimator.ofFloat(this.closeButton, "TranslationY", 0.0f, -this.padding);
                        translationY2.setInterpolator(new ExponentialInOutInterpolator());
                        translationY2.setDuration(300L).setStartDelay(66L);
                        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(this.closeButton, "alpha", 1.0f, 0.0f);
                        alpha2.setInterpolator(new ExponentialInOutInterpolator());
                        alpha2.setDuration(300L).setStartDelay(66L);
                        animatorSet.playTogether(alpha1, translationY2, alpha2);
                        animatorSet.addListener(new OverlayHideAdapter(this));
                        animatorSet.start();
                        break;
                    }
                case 10012:
                    // Clearing shown lets the near-end reveal in onStateChanged run again.
                    this.shown = false;
                    PooledBundle bundle2 = PooledBundle.obtain();
                    bundle2.put(EventKeys.KEY_IS_PLAYING, true);
                    this.callback.onEntry(353, bundle2, null);
                    bundle2.recycle();
                    return;
            }
        }
    }

    public final void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Only changes which branches later calls take; the end views are created solely by the
     * constructor.
     */
    public final void setEnableDaoliuVideo(boolean enableDaoliuVideo) {
        this.enableDaoliuVideo = enableDaoliuVideo;
    }
}
