/*
 * Extends the interest panel with an entrance animation. A white shape slides from the far side
 * toward the card while the title, tags and submit button fade in with staggered delays. fraction
 * is the state shared with FractionUpdateListener: that listener writes it each frame and
 * invalidates the panel. dispatchDraw reads fraction to place the shape, then draws the children
 * and the text highlighter on top. hideContent makes the three content views transparent, for use
 * before startRevealAnimation.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.expand;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.MelvaLor.mini.infoflow.article.DislikeInfo;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TypefacePaint;
import com.MelvaLor.mini.infoflow.main.base.event.EntryVisitor;
import com.MelvaLor.mini.ui.theme.ThemeManager;

import java.util.List;

public final class InterestRevealPanel extends InterestPanel {
    /**
     * Runs from 0 to 1; dispatchDraw has separate branches for exactly 0 and exactly 1.
     */
    float fraction = 0.0f;
    private Path path;
    private TypefacePaint fillPaint;
    TextHighlighter decorator;
    /**
     * Cached from the card's position on the first draw and never recomputed, so later layout
     * changes of the card are not reflected.
     */
    private RectF bounds;

    public InterestRevealPanel(Context context, EntryVisitor callback, View view, List<DislikeInfo> interestItems, boolean top, boolean useSubTitle) {
        super(context, callback, view, interestItems, top, useSubTitle);
        this.fillPaint = new TypefacePaint((byte) 0);
        this.fillPaint.setColor(ThemeManager.getColor("default_white"));
        this.fillPaint.setStyle(Paint.Style.FILL);
        // Relies on cardView, which the super constructor has already created.
        this.decorator = new TextHighlighter(this.cardView.getSourceView());
    }

    public final void startRevealAnimation() {
        AnimatorSet set = new AnimatorSet();
        set.setStartDelay(100);
        // All five run in parallel, and each child's own delay adds to the set's 100ms. For
        // example, the title starts at 450ms and ends at 750ms, while the background ends at
        // 600ms.
        set.playTogether(this.getBackgroundAnimator(), this.decorator.createAnimator(this, false, 900), createFadeAnimator(this.submitView, 250), createFadeAnimator(this.interestContainer, 300), this.createFadeAnimator(this.title, 350));
        set.start();
    }

    public final void hideContent() {
        this.title.setAlpha(0.0f);
        this.interestContainer.setAlpha(0.0f);
        this.submitView.setAlpha(0.0f);
    }

    private ValueAnimator createFadeAnimator(final View view, int delayTime) {
        // 15dp in pixels; at density 3 this is 45px.
        final float offset = 15.0f * this.getResources().getDisplayMetrics().density;
        final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(300);
        animator.setStartDelay(delayTime);
        animator.setInterpolator(new com.MelvaLor.mini.infoflow.framework.ui.animation.interpolator.QuarticOutInterpolator());
        animator.addUpdateListener(new ViewSlideFadeUpdater(this, view, offset));
        animator.addListener(new ViewResetListener(this, view));
        return animator;
    }

    private ValueAnimator getBackgroundAnimator() {
        final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(500);
        animator.setInterpolator(new com.MelvaLor.mini.infoflow.framework.ui.animation.interpolator.QuarticInOutInterpolator());
        animator.addUpdateListener(new FractionUpdateListener(this));
        animator.addListener(new ProgressFlagListener(this));
        return animator;
    }

    @Override
    protected final void dispatchDraw(Canvas call) {
        if (this.bounds == null) {
            this.bounds = new RectF((float) this.cardView.getLeft(), (float) this.cardView.getTop(), (float) this.cardView.getRight(), (float) cardView.getBottom());
        }
        // Built once. With top, the shape runs from the card's bottom edge down to the panel's
        // bottom, and its right corner sits width/8 lower (50px for a 400px-wide card). Without
        // top, it runs from the card's top up to y=0, with its right corner at -width/8.
        if (this.path == null) {
            this.path = new Path();
            if (this.top) {
                this.path.moveTo(this.bounds.left, this.bounds.bottom);
                this.path.lineTo(this.bounds.right, this.bounds.bottom);
                this.path.lineTo(this.bounds.right, (float) this.getHeight() + (this.bounds.width() / 8.0f));
                this.path.lineTo(this.bounds.left, (float) this.getHeight());
                this.path.close();
            } else {
                this.path.moveTo(this.bounds.left, this.bounds.top);
                this.path.lineTo(this.bounds.right, this.bounds.top);
                this.path.lineTo(this.bounds.right, -this.bounds.width() / 8.0f);
                this.path.lineTo(this.bounds.left, 0.0f);
                this.path.close();
            }
        }
        // At 1 the whole canvas is white; at 0 only the card area is filled.
        if (this.fraction == 1.0f) {
            call.drawColor(ThemeManager.getColor("default_white"));
        } else if (this.fraction == 0.0f) {
            call.drawRect(this.bounds, this.fillPaint);
        } else {
            call.drawRect(this.bounds, this.fillPaint);
            call.save();
            // The distance left to travel. With a panel 600px high and a card 200px high and 400px
            // wide, the distance is 450 * (1 - fraction), which is 225px at halfway and 0 at the
            // end.
            float offset = (((float) this.getHeight()) - this.bounds.height() + (this.bounds.width() / 8.0f)) * (1.0f - this.fraction);
            if (this.top) {
                call.translate(0.0f, -offset);
            } else {
                call.translate(0.0f, offset);
            }
            call.drawPath(this.path, this.fillPaint);
            call.restore();
        }
        // Children are drawn after the background so they sit on top, and the highlighter is drawn
        // last, over the children.
        super.dispatchDraw(call);
        this.decorator.drawUnderline(call);
    }
}
