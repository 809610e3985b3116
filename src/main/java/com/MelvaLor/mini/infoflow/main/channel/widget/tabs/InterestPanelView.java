/*
 * Full-screen panel for picking interest tags. A ChannelBar of tags fills the back, and a
 * RelativeLayout on top stacks a confirm button at the bottom, a title image above it and a
 * ProgressIndicatorView above that. The panel registers itself as the bar's callback, so progress
 * values it gets through setProgress move the indicator. Tapping confirm runs onClick only once:
 * with tags selected it cross-fades to a waiting view with a looping progress animation and hands
 * the tags to SendTagsTask 1200 ms later; with none it fades the whole panel out.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.system.display.ScreenUtil;
import com.MelvaLor.mini.infoflow.framework.DeferredLayoutFrame;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.infoflow.main.business.picture.PicZipLoader;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.util.ArrayList;

/**
 * 兴趣标签选择页
 */
public final class InterestPanelView extends DeferredLayoutFrame implements View.OnClickListener, ProgressListener {
    public TripleProgressView tagView;
    public TextView hintText;
    public boolean clicked;
    public boolean expanded;
    private boolean dimmed;
    int overlayAlpha;
    private int accentColor = -1;
    EntryVisitor callback;
    public ChannelBar tagScroll;
    private RelativeLayout contentLayout;
    public PressHighlightTextView confirmButton;
    public ImageView titleImage;
    public ProgressIndicatorView indicator;

    /**
     * Static helper that sends event 225 to the callback with no arguments; callback is used
     * without a null check.
     */
    static void access$3400(InterestPanelView panel) {
        panel.callback.onEntry(225, null, null);
    }

    public InterestPanelView(Context context, EntryVisitor callback) {
        super(context);
        this.callback = callback;
        this.tagScroll = new ChannelBar(this.getContext());
        ChannelBar.resetTags();
        // The bar gets this panel before the indicator exists, which is why setProgress checks
        // indicator for null.
        this.tagScroll.setCallback(this);
        this.addView(this.tagScroll, -1, -1);
        // Added after the bar, so it is drawn over it.
        this.contentLayout = new RelativeLayout(this.getContext());
        this.addView(this.contentLayout, -1, -1);
        int margin = ((int) ThemeDrawables.themeDimenFloat(R.dimen.r7));
        this.confirmButton = new PressHighlightTextView(this.getContext());
        // The id lets the title image be placed above the button with a layout rule.
        this.confirmButton.setId(274);
        this.confirmButton.setText(ThemeDrawables.themeStringById(R.string.ka));
        int width = ((int) ThemeDrawables.themeDimenFloat(R.dimen.r_));
        int height = ((int) ThemeDrawables.themeDimenFloat(R.dimen.r8));
        int textSize = ((int) ThemeDrawables.themeDimenFloat(R.dimen.r9));
        this.confirmButton.setTextSize(0, (float) textSize);
        this.confirmButton.setGravity(17);
        this.confirmButton.setBackgroundColor(-13720837);
        this.confirmButton.setTextColor(-1);
        this.confirmButton.setOnClickListener(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        // Rule 12 pins the button to the parent's bottom; the bottom margin is 5% of screen
        // height, e.g. 96 px on a 1920 px screen.
        params.addRule(12);
        params.bottomMargin = ((int) (0.05f * ((float) ScreenUtil.getScreenHeight())));
        params.leftMargin = margin;
        this.contentLayout.addView(this.confirmButton, params);
        this.titleImage = new ImageView(this.getContext());
        this.titleImage.setId(273);
        // The result may be null, and the indicator padding below handles that case.
        Drawable titleDrawable = PicZipLoader.getInstance().loadDrawable(
                "infoflow_interest_title.png",
                "default_background_gray");
        this.titleImage.setImageDrawable(titleDrawable);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 2 places the title above view 274, the confirm button, with a gap of 4% of screen
        // height.
        titleParams.addRule(2, 274);
        titleParams.bottomMargin = ((int) (0.04f * ((float) ScreenUtil.getScreenHeight())));
        titleParams.leftMargin = margin;
        this.contentLayout.addView(this.titleImage, titleParams);
        this.indicator = new ProgressIndicatorView(this.getContext());
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(-1, -2);
        // Right padding makes the indicator's track as wide as the title image. On a 1080 px
        // screen with a 600 px title and a 40 px margin it is 440 px, leaving 1080 − 40 − 440 =
        // 600 px. It is clamped to 0 when the title is wider and stays equal to the margin when
        // there is no image.
        int paddingRight = margin;
        if (titleDrawable != null) {
            paddingRight = Math.max(0, ScreenUtil.getScreenWidth() - titleDrawable.getIntrinsicWidth() - margin);
        }
        this.indicator.setPadding(margin, 0, paddingRight, 0);
        indicatorParams.bottomMargin = ((int) (0.012f * ((float) ScreenUtil.getScreenHeight())));
        // Sits above the title image (id 273), with a gap of 1.2% of screen height.
        indicatorParams.addRule(2, 273);
        this.contentLayout.addView(this.indicator, indicatorParams);
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        // Paints the accent color's RGB at overlayAlpha behind the children; the accent's own
        // alpha channel is ignored.
        canvas.drawARGB(this.overlayAlpha, Color.red(this.accentColor), Color.green(this.accentColor), Color.blue(this.accentColor));
        super.dispatchDraw(canvas);
        // When dimmed, a half-opaque black layer (Integer.MIN_VALUE as ARGB is 0x80000000) is
        // drawn after the children so it covers them.
        if (this.dimmed) {
            canvas.drawColor(Integer.MIN_VALUE);
        }
    }

    @Override
    public final void setProgress(float progress) {
        // The null check covers calls that arrive during construction, before the indicator is
        // created.
        if (this.indicator != null) {
            this.indicator.setProgress(progress);
        }
    }

    /**
     * Animates the target's alpha linearly from fromAlpha to toAlpha after startDelay ms;
     * AlphaHideListener receives the animation's lifecycle events.
     */
    public final void animateAlpha(View target, float fromAlpha, float toAlpha, long duration, long startDelay) {
        ValueAnimator animator = ValueAnimator.ofFloat(fromAlpha, toAlpha);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.addUpdateListener(new ViewAlphaUpdateListener(this, target));
        animator.addListener(new AlphaHideListener(this, target));
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    @Override
    public final void onClick(View v) {
        // The flag is set before any work and is not cleared here, so only the first tap acts;
        // later taps are ignored, even after a fade-out.
        if (this.clicked) {
            return;
        }
        this.clicked = true;
        ArrayList<String> selectedTags = this.tagScroll.getSelectedTags();
        // A null or empty selection skips the waiting view and fades the panel out.
        if (selectedTags != null && selectedTags.size() != 0) {
            animateAlpha(this.tagScroll, 1.0f, 0.0f, 300, 0);
            animateAlpha(this.contentLayout, 1.0f, 0.0f, 300, 0);
            // The waiting view is added last so it draws over the bar and the content, and it
            // fades in over the same 300 ms in which they fade out.
            RelativeLayout tipLayout = new RelativeLayout(this.getContext());
            this.addView(tipLayout, -1, -1);
            animateAlpha(tipLayout, 0.0f, 1.0f, 300, 0);
            this.hintText = new TextView(this.getContext());
            RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(-2, -2);
            // Rule 13 centers the hint in the waiting view.
            hintParams.addRule(13);
            this.hintText.setText(ThemeDrawables.themeStringById(R.string.kk));
            this.hintText.setTextColor(-13421773);
            this.hintText.setTextSize(18f);
            int bottomPadding = ((int) ThemeDrawables.themeDimenFloat(R.dimen.rb));
            this.hintText.setPadding(0, 0, 0, bottomPadding);
            this.hintText.setId(275);
            tipLayout.addView(this.hintText, hintParams);
            this.tagView = new TripleProgressView(this.getContext());
            // Takes the panel's width at click time, so the panel must already be laid out.
            int w = this.getWidth();
            RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(w, -2);
            // Placed above the hint through its id 275.
            tvParams.addRule(2, 275);
            tvParams.bottomMargin = ((int) ThemeDrawables.themeDimenFloat(R.dimen.ra));
            tipLayout.addView(this.tagView, tvParams);
            TripleProgressView tpv = this.tagView;
            // Counts from 0 to 100 in 500 ms, repeats without end and reverses on each cycle
            // (0→100→0…), driving the view through ProgressTickListener.
            tpv.animator = ValueAnimator.ofInt(0, 100);
            tpv.animator.setDuration(500);
            tpv.animator.setRepeatCount(-1);
            tpv.animator.setRepeatMode(2);
            tpv.animator.addUpdateListener(new ProgressTickListener(tpv));
            tpv.animator.start();
            // The selection captured at click time is handed to SendTagsTask 1200 ms later through
            // the view's message queue.
            this.postDelayed(new SendTagsTask(this, selectedTags), 1200);
        } else {
            this.fadeOut();
        }
    }

    public final void fadeOut() {
        // Fades the panel itself, children included, from opaque to transparent over 300 ms;
        // PicViewHandler receives the animation's lifecycle events.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator.setDuration(300);
        animator.addUpdateListener(new AlphaUpdateListener(this));
        animator.addListener(new PicViewHandler(this));
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }
}
