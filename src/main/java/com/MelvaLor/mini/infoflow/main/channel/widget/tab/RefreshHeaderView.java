/*
 * Pull-to-refresh layout with a themed progress header and an optional floating tip view. The tip
 * is measured at its natural height, laid out between horizontal margins at a fixed top and drawn
 * offset by the scroll position, so it does not move with the content. The loading flag picks the
 * progress view's background, and updateHeaderProgress reapplies whichever style the flag selects.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.refresh.PullToRefreshLayout;
import com.MelvaLor.mini.infoflow.main.channel.widget.refresh.ProgressView;
import com.MelvaLor.mini.infoflow.main.channel.widget.refresh.PullRefreshView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class RefreshHeaderView extends PullToRefreshLayout {
    /**
     * Only measured, laid out and given special drawing when non-null and visible.
     */
    TextView topFloatView;
    ValueAnimator animator;
    long lastUpdateTime;
    private boolean loading;
    private Runnable refreshRunnable = new FadeStartTask(this);
    private ProgressView progressView;
    private String releaseTip;
    private int topFloatTop;
    private int topFloatHorizontalMargin;

    /**
     * The release tip string is read once here and reused by onRefreshStart.
     */
    public RefreshHeaderView(Context context, View contentView) {
        super(context, contentView);
        PullRefreshView pullRefreshView = new PullRefreshView(getContext());
        this.progressView = pullRefreshView.getProgressView();
        this.releaseTip = ThemeDrawables.themeStringById(R.string.mf);
        setHeaderLayout(pullRefreshView);
        updateHeaderProgress();
    }

    /**
     * Sets the loading flag and gives the progress view the themed video background color.
     */
    public final void isContentAtTop() {
        loading = true;
        progressView.setBackgroundColor(ThemeDrawables.colorByName("infoflow_item_video_bg_color"));
    }

    /**
     * Clears the loading flag and makes the progress view background transparent.
     */
    public final void isInRefreshState() {
        loading = false;
        progressView.setBackgroundColor(Color.TRANSPARENT);
    }

    public final View getProgressView() {
        return progressView;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (topFloatView != null && topFloatView.getVisibility() == View.VISIBLE) {
            // An unspecified height lets the tip take its natural height, which onLayout then
            // uses.
            topFloatView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result;
        if (child == topFloatView) {
            // The floating tip stays in place while the content scrolls
            canvas.save();
            // Translating by the scroll offset cancels the scroll for this child only; restore
            // keeps other children unaffected.
            canvas.translate(0.0f, getScrollY());
            result = super.drawChild(canvas, child, drawingTime);
            canvas.restore();
        } else {
            result = super.drawChild(canvas, child, drawingTime);
        }
        return result;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Runs after the parent layout so the tip's own bounds override whatever the parent
        // assigned.
        super.onLayout(changed, left, top, right, bottom);
        if (topFloatView != null && topFloatView.getVisibility() == View.VISIBLE) {
            int viewLeft = topFloatHorizontalMargin;
            int viewRight = getWidth() - topFloatHorizontalMargin;
            int viewTop = topFloatTop;
            int viewBottom = topFloatView.getMeasuredHeight() + viewTop;
            topFloatView.layout(viewLeft, viewTop, viewRight, viewBottom);
        }
    }

    /**
     * Calls one of the two style methods by the current flag, so it can be rerun after a theme
     * change without changing state.
     */
    public final void updateHeaderProgress() {
        if (loading) {
            isContentAtTop();
        } else {
            isInRefreshState();
        }
    }

    @Override
    public final void onRefreshStart() {
        progressView.setRefreshTip(releaseTip);
    }

    public final void setReleaseLabel(String label) {
        progressView.setReleaseTip(label);
    }

    private void setTopFloatTip(String text) {
        topFloatView.setText(text);
    }

    public final void recycleProgressBitmap() {
        if (progressView != null) {
            // Skips recycle when the bitmap is already recycled, but always stops redrawing.
            if (progressView.bitmap != null && !progressView.bitmap.isRecycled()) {
                progressView.bitmap.recycle();
            }
            progressView.stopRedraw();
        }
    }

    public static void resetState() {
    }
}
