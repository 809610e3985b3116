/*
 * Draws the page-switch transition as a layer over the tab pager. setPages wraps snapshots of the
 * previous, current and next pages. setAnimationPercent turns a progress value in [-1, 1] into
 * scroll offsets, scales and a divider strip, and onDraw and drawChild clip each page to its side
 * of that strip. Positive progress reveals the next page from the right and negative progress the
 * previous page from the left. reset hides the layer and drops the snapshots, and the switching
 * flag keeps one set of snapshots for a whole animation.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

// 切片动画Layer
public final class SwitchAnimationLayer extends FrameLayout {
    private int backgroundColor;
    /**
     * Moving pages travel at most maxOffset, which is the width minus this fraction of it, so 80%
     * of the width.
     */
    private final float scaleFactor = 0.2F;
    /**
     * Pages shrink by at most this amount, to 90% of their size.
     */
    private final float minScaleDelta = 0.1F;
    private View currentPage;
    private View previousPage;
    private View nextPage;
    // 在页面切换的时候，需要显示一个分割线
    private final float edgeWidth;
    private final Interpolator interpolator;
    /**
     * clipRect is the divider strip that is filled with backgroundColor; drawRect is reused as the
     * clip for each child in drawChild.
     */
    private Rect clipRect;
    private Rect drawRect;
    // 切换效果开关
    public boolean switchEnabled;
    // 切换状态，主要是动画中
    public boolean switching;
    /**
     * The last clamped progress value. Its sign chooses which neighbour drawChild draws and on
     * which side the current page is clipped.
     */
    private float animationOffset;
    /**
     * In milliseconds; ChannelTabLayout uses it for both the pager scroll duration and the switch
     * animator.
     */
    public static int switchDuration = 400;

    public SwitchAnimationLayer(Context context) {
        super(context);
        edgeWidth = ThemeDrawables.themeDimenPixels(R.dimen.sk);
        interpolator = new LinearInterpolator();
        clipRect = new Rect();
        drawRect = new Rect();
        this.switchEnabled = false;
        this.switching = false;
    }

    /**
     * Old snapshots are removed first, and the current page is added last so it is the final child
     * in drawing order. Setting switching true here is what stops ChannelTabLayout from taking new
     * snapshots mid-animation. Neighbour snapshots start unscrolled.
     */
    public final void setPages(View previous, View current, View next) {
        removeAllViews();
        currentPage = new PageSnapshotView(this, getContext(), current);
        previousPage = new PageSnapshotView(this, getContext(), previous);
        nextPage = new PageSnapshotView(this, getContext(), next);
        addView(previousPage, -1, -1);
        addView(nextPage, -1, -1);
        addView(currentPage, -1, -1);
        setSwitchAnimationEnable(true);
        setSwitchAnimating(true);

        if (previousPage != null) {
            previousPage.setScrollX(0);
        }
        if (nextPage != null) {
            nextPage.setScrollX(0);
        }
    }

    public final void setAnimationPercent(float percent) {
        // Zero progress is ignored, so the layer keeps its last state rather than snapping back.
        // Other values are clamped to [-1, 1].
        if (percent == 0.0F) {
            return;
        }
        percent = Math.max(-1.0F, Math.min(1.0F, percent));
        animationOffset = percent;

        // The layer becomes visible on any nonzero progress, even after reset, but then draws
        // nothing because currentPage is null.
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }

        if (currentPage == null) {
            return;
        } else if (percent == 0.0F) {
            return;
        } else if (switchEnabled) {
            // Example with width 1000 and percent 0.25 under linear interpolation: maxOffset is
            // 800, and the next page gets scrollX 800*0.75 = 600 and scale 0.925. The divider's
            // left edge sits at 750, then shifts left by a quarter of edgeWidth. The current page
            // gets scrollX -200 and scale 0.975.
            final int maxOffset = getWidth() - (int) (getWidth() * this.scaleFactor);
            final float alphaOffset = interpolator.getInterpolation(Math.abs(percent));

            if (percent > 0.0F) {
                // 两个状态，要么正在显示上一个Page，要么显示下一个Page
                // 故要检测下两个页面的检测状态
                if (nextPage == null) {
                    return;
                } else {
                    // Visibility flips only when the direction changes, so the neighbour in use is
                    // shown and the other is hidden.
                    if (nextPage.getVisibility() != View.VISIBLE) {
                        nextPage.setVisibility(View.VISIBLE);
                        previousPage.setVisibility(View.GONE);
                    }

                    nextPage.setScrollX((int) ((float) maxOffset * (1.0F - alphaOffset)));

                    final float currentScale = 1.0F - (1.0F - alphaOffset) * minScaleDelta;
                    nextPage.setScaleX(currentScale);
                    nextPage.setScaleY(currentScale);
                    clipRect.left = (int) ((float) getWidth() * (1.0F - percent));
                    clipRect.right = (int) ((float) getWidth() * (1.0F - percent) + edgeWidth);
                    clipRect.offset(-(int) (edgeWidth * percent), 0);
                }
            } else {
                if (previousPage == null) {
                    return;
                } else {
                    if (previousPage.getVisibility() != View.VISIBLE) {
                        previousPage.setVisibility(View.VISIBLE);
                        nextPage.setVisibility(View.GONE);
                    }

                    previousPage.setScrollX((int) ((float) (-maxOffset) * (1.0F - alphaOffset)));

                    final float currentScale = 1.0F - (1.0F - alphaOffset) * minScaleDelta;
                    previousPage.setScaleX(currentScale);
                    previousPage.setScaleY(currentScale);
                    // For backward motion the divider's right edge sits at width * -percent with
                    // the strip to its left, so percent -0.25 on width 1000 puts it at 250. The
                    // offset, with percent negative, then moves the strip right.
                    clipRect.left = (int) ((float) getWidth() * (-percent)- edgeWidth);
                    clipRect.right = (int) ((float) getWidth() * (-percent));
                    clipRect.offset(-(int) (edgeWidth * percent), 0);
                }
            }

            // percent / |percent| is the sign, so the current page moves away from the entering
            // neighbour, by up to maxOffset as progress grows.
            currentPage.setScrollX((int) ((float) (-maxOffset) * percent / Math.abs(percent)
                    * alphaOffset));
            final float currentScale = 1.0F - Math.abs(alphaOffset) * minScaleDelta;
            currentPage.setScaleX(currentScale);
            currentPage.setScaleY(currentScale);
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // Before the rects have a size, both take the view's drawing rect, and the divider is
        // parked just past the right edge, from width to width + edgeWidth, so it stays off screen
        // until progress arrives.
        if (drawRect.height() == 0 || clipRect.height() == 0) {
            getDrawingRect(drawRect);
            getDrawingRect(clipRect);
            clipRect.left = getWidth();
            clipRect.right = (int) ((float) getWidth() + edgeWidth);
        }
        super.onDraw(canvas);
        canvas.save();
        canvas.clipRect(clipRect);
        canvas.drawColor(backgroundColor);
        canvas.restore();
    }

    @Override
    protected final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean retValue = false;

        if (currentPage != null) {
            drawRect.right = getWidth();
            drawRect.left = 0;

            if (child == currentPage) {
                // Negative progress means the previous page enters from the left, so the current
                // page keeps the area right of the divider; otherwise it keeps the area left of
                // it.
                if (animationOffset < 0.0f) {
                    drawRect.left = clipRect.right;
                } else {
                    drawRect.right = clipRect.left;
                }
                canvas.save();
                canvas.clipRect(drawRect);
                canvas.translate(currentPage.getScrollX(), 0);
                canvas.scale(currentPage.getScaleX(),
                        currentPage.getScaleY(), currentPage.getWidth() / 2, currentPage.getHeight()
                                / 2);
                child.draw(canvas);
                canvas.restore();
                retValue = true;
            } else if (child == previousPage && animationOffset < 0.0f) {
                drawRect.right = clipRect.left;
                canvas.save();
                canvas.clipRect(drawRect);
                canvas.translate(previousPage.getScrollX(), 0);
                canvas.scale(previousPage.getScaleX(),
                        previousPage.getScaleY(), previousPage.getWidth() / 2,
                        previousPage.getHeight() / 2);
                child.draw(canvas);
                canvas.restore();
                retValue = true;
            } else if (child == nextPage && animationOffset > 0.0f) {
                canvas.save();
                drawRect.left = clipRect.right;
                canvas.clipRect(drawRect);
                canvas.translate(nextPage.getScrollX(), 0);
                canvas.scale(nextPage.getScaleX(),
                        nextPage.getScaleY(), nextPage.getWidth() / 2,
                        nextPage.getHeight() / 2);
                child.draw(canvas);
                canvas.restore();
                retValue = true;
            }
        }

        return retValue;
    }

    @Override
    public final void setBackgroundColor(int color) {
        // The colour is also kept so onDraw can fill the divider strip with it.
        super.setBackgroundColor(color);
        backgroundColor = color;
    }

    public final void setSwitchAnimationEnable(boolean enabled) {
        this.switchEnabled = enabled;
    }

    public final void setSwitchAnimating(boolean animating) {
        this.switching = animating;
    }

    /**
     * Clearing both flags lets the next setPages call start a fresh switch. Dropping the snapshots
     * makes drawChild draw nothing.
     */
    public final void reset() {
        setVisibility(View.GONE);
        this.setSwitchAnimating(false);
        this.setSwitchAnimationEnable(false);
        currentPage = null;
        previousPage = null;
        nextPage = null;
        this.removeAllViews();
    }

    public static boolean isCoolpadDevice() {
        // Compares Build.MODEL, ignoring case, with one fixed model string.
        return "Coolpad 9190L".equalsIgnoreCase(Build.MODEL);
    }
}
