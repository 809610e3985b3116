/*
 * Draws the bubble as a frame-by-frame state machine. Each onDraw advances the current state by
 * one step, draws the result, and posts InvalidateRunnable to trigger the next frame. The sequence
 * runs INIT, EXPANDING (grow from a point at the right edge with rising alpha), STRETCHING and
 * SETTLING (overshoot past the bubble width, then slide back), then SHOWN. On dismiss it runs
 * SHRINKING, COLLAPSING and DISMISSED. All geometry is anchored to the dialog's static screenRight
 * and screenCenterY, which the first frame fills in, and setState tells the listener, which drives
 * the label and the final close.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.uninterest;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

final class BubbleView extends View {
    StateListener listener;
    private int alpha;
    final UninterestDialog dialog;
    /**
     * Delay in milliseconds between frames, passed to postDelayed; the step counts below are the
     * number of frames each phase takes.
     */
    public int frameDelay = 1;
    public int expandSteps = 3;
    public int shrinkSteps = 6;
    public int collapseSteps = 3;
    public int slideSteps = 2;

    private int fullWidth = 0;
    private int bubbleHeight = 0;
    private int bubbleWidth = 0;
    private int expandedWidth = 0;

    private int maxAlpha = 255;

    public int state = BubbleState.INIT;

    Drawable bubbleDrawable = null;
    Drawable bubbleBackground = null;

    private Rect bubbleRect = new Rect();
    private Rect animRect = new Rect();

    Runnable invalidateTask = new InvalidateRunnable(this);

    public BubbleView(UninterestDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;

        fullWidth = (int) ThemeDrawables.themeDimenFloat(R.dimen.vv);
        bubbleHeight = (int) ThemeDrawables.themeDimenFloat(R.dimen.vu);
        bubbleWidth = (int) ThemeDrawables.themeDimenFloat(R.dimen.vt);
        // Target width of the overshoot, 5% wider than the resting bubble; a 200 px bubble gives
        // 210.
        expandedWidth = (int) ((double) bubbleWidth * 1.05D);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The index is state minus one. A case number with no branch here, such as DISMISSED's 8,
        // falls to default, which draws nothing and schedules no further frame, so the loop ends.
        switch (BubbleStateSwitchMap.cases[state - 1]) {
            // start draw
            case 1:
                // Runs once and anchors everything to the view's on-screen right edge and vertical
                // centre, which are stored statically for later frames to reuse. bubbleRect is the
                // resting bubble, flush right and centred; animRect starts as an empty point at
                // the right-centre.
                Rect dp = new Rect();
                getGlobalVisibleRect(dp);
                UninterestDialog.screenRight = dp.right;
                UninterestDialog.screenCenterY = (dp.bottom - dp.top) / 2 + dp.top;
                bubbleRect.left = UninterestDialog.screenRight - bubbleWidth;
                bubbleRect.top = UninterestDialog.screenCenterY - bubbleHeight / 2;
                bubbleRect.right = UninterestDialog.screenRight;
                bubbleRect.bottom = bubbleRect.top + bubbleHeight;
                animRect.left = UninterestDialog.screenRight;
                animRect.top = UninterestDialog.screenCenterY;
                animRect.right = UninterestDialog.screenRight;
                animRect.bottom = UninterestDialog.screenCenterY;
                alpha = 0;
                // No break: falling into case 2 with the state now EXPANDING draws the first
                // growth step in this same frame.
                state = BubbleState.EXPANDING;
            case 2:
                // start animation
                if (state == BubbleState.EXPANDING) {
                    // Each frame moves the left edge out by a third of fullWidth, opens the height
                    // by a third and adds a third of max alpha. With bubbleHeight 90 the top rises
                    // 15 px per frame and alpha goes 85, 170, 255, so full height and opacity
                    // arrive on the third frame; the clamps below absorb integer remainders.
                    int moveLength = fullWidth / expandSteps;
                    int v = bubbleHeight / expandSteps;
                    int incAlpha = maxAlpha / expandSteps;
                    animRect.left -= moveLength;
                    animRect.top -= v / 2;
                    animRect.right = UninterestDialog.screenRight;
                    animRect.bottom += v / 2;
                    alpha += incAlpha;

                    if (alpha > maxAlpha) {
                        alpha = maxAlpha;
                    }
                    if (animRect.left < UninterestDialog.screenRight - fullWidth) {
                        animRect.left = UninterestDialog.screenRight - fullWidth;
                    }
                    if (animRect.top < bubbleRect.top) {
                        animRect.top = bubbleRect.top;
                    }
                    if (animRect.bottom > bubbleRect.bottom) {
                        animRect.bottom = bubbleRect.bottom;
                    }
                    drawBubble(canvas, animRect, alpha);
                    // The second value equals bubbleRect.top, so expansion ends only once both the
                    // width clamp and the height clamp have been reached.
                    if (animRect.left == UninterestDialog.screenRight - fullWidth
                            && animRect.top == UninterestDialog.screenCenterY - bubbleHeight / 2) {
                        setState(BubbleState.STRETCHING);
                    }
                }
                scheduleNextFrame();
                break;
            case 3:
                if (state == BubbleState.STRETCHING) {
                    // Widens leftwards over shrinkSteps frames until the width reaches
                    // expandedWidth, then clamps it and moves to SETTLING.
                    int moveLength = (expandedWidth - fullWidth) / shrinkSteps;
                    animRect.left -= moveLength;
                    animRect.right = UninterestDialog.screenRight;
                    animRect.top = bubbleRect.top;
                    animRect.bottom = bubbleRect.bottom;
                    if (animRect.left <= UninterestDialog.screenRight - expandedWidth) {
                        animRect.left = UninterestDialog.screenRight - expandedWidth;
                        setState(BubbleState.SETTLING);
                    }
                    drawBackground(canvas, animRect);
                }
                scheduleNextFrame();
                break;
            case 4:
                if (state == BubbleState.SETTLING) {
                    // Slides the left edge back right by half the overshoot each frame. With
                    // widths 210 and 200 it goes 210, 205, 200, then stops at bubbleRect.left and
                    // enters SHOWN.
                    int moveLength = (expandedWidth - bubbleWidth) / slideSteps;
                    animRect.left += moveLength;
                    animRect.right = UninterestDialog.screenRight;
                    if (animRect.left >= bubbleRect.left) {
                        animRect.left = bubbleRect.left;
                        setState(BubbleState.SHOWN);
                    }
                    drawBackground(canvas, animRect);
                }
                scheduleNextFrame();
                break;
            case 5:
                // Static resting frame with nothing scheduled, so drawing stops until dismiss
                // changes the state and invalidates.
                drawBackground(canvas, bubbleRect);
                break;// dismiss
            case 6:
                if (state == BubbleState.SHRINKING) {
                    // Moves the left edge right until the width is back to fullWidth, the width
                    // the expansion ended at, and then starts collapsing.
                    int moveLength = (bubbleWidth - fullWidth) / shrinkSteps;
                    animRect.left += moveLength;
                    animRect.right = UninterestDialog.screenRight;
                    if (animRect.left >= UninterestDialog.screenRight - fullWidth) {
                        animRect.left = UninterestDialog.screenRight - fullWidth;
                        setState(BubbleState.COLLAPSING);
                    }
                    drawBackground(canvas, animRect);
                }
                scheduleNextFrame();
                break;
            case 7:
                if (state == BubbleState.COLLAPSING) {
                    // Mirror of the expansion: each frame removes a third of fullWidth and a third
                    // of the height and drops alpha by a third. Clamping brings width, height and
                    // alpha exactly to zero. DISMISSED is set before this last, empty draw.
                    int dx = fullWidth / collapseSteps;
                    int v = bubbleHeight / collapseSteps;
                    int da = maxAlpha / collapseSteps;
                    animRect.left += dx;
                    animRect.top += v / 2;
                    animRect.right = UninterestDialog.screenRight;
                    animRect.bottom -= v / 2;
                    alpha -= da;

                    if (animRect.left > UninterestDialog.screenRight) {
                        animRect.left = UninterestDialog.screenRight;
                    }
                    if (animRect.top > animRect.bottom) {
                        animRect.top = animRect.bottom;
                    }
                    if (alpha < 0) {
                        alpha = 0;
                    }
                    if (animRect.left == UninterestDialog.screenRight && animRect.top == animRect.bottom) {
                        setState(BubbleState.DISMISSED);
                    }
                    drawBubble(canvas, animRect, alpha);
                }
                scheduleNextFrame();
                break;
            default:
                break;
        }
    }

    final void setState(int state) {
        // Setting the current state again does nothing, so the listener hears only real
        // transitions; a second dismiss while already SHRINKING does not restart the label fade.
        if (this.state != state) {
            this.state = state;
            if (listener != null) {
                listener.onStateChanged(this.state);
            }
        }
    }

    private void drawBubble(Canvas canvas, Rect rect, int alpha) {
        // The drawable is looked up on first use and cached. If the theme returns none, frames
        // draw nothing but the animation still advances.
        if (bubbleDrawable == null) {
            bubbleDrawable = ThemeDrawables.drawableByName("infoflow_no_interest_bubble");
        }
        if (bubbleDrawable != null) {
            bubbleDrawable.setBounds(rect);
            bubbleDrawable.setAlpha(alpha);
            bubbleDrawable.draw(canvas);
        }
    }

    private void drawBackground(Canvas canvas, Rect rect) {
        // Same lazy lookup as drawBubble; this background is drawn without alpha.
        if (bubbleBackground == null) {
            bubbleBackground = ThemeDrawables.drawableByName("infoflow_no_interest_bubble_background.9");
        }
        if (bubbleBackground != null) {
            bubbleBackground.setBounds(rect);
            bubbleBackground.draw(canvas);
        }
    }

    private void scheduleNextFrame() {
        postDelayed(invalidateTask, frameDelay);
    }
}
