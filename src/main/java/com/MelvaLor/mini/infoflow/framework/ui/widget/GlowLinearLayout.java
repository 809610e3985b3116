/*
 * LinearLayout that paints a GlowDelegate's glow drawable behind its children and animates it on
 * touch. On ACTION_DOWN over a visible, enabled, clickable child, the glow is shifted horizontally
 * to that child's center and pressed. ACTION_UP and ACTION_CANCEL release it. A press animates for
 * 200 ms toward alpha 1 and scale 0.8. A release animates for 416 ms from alpha 1 and scale 0.8 to
 * 0 and 0.52. dispatchDraw centers the glow on the view and scales it by the delegate's current
 * scale before the children draw.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class GlowLinearLayout extends LinearLayout {

    /**
     * Every use in this class checks for null first.
     */
    public GlowDelegate glow;
    private boolean glowEnabled = true;
    /**
     * Horizontal glow shift, set on each press to the distance from this view's center to the
     * pressed child's center.
     */
    private float offsetX = 0;

    public GlowLinearLayout(Context context) {
        super(context);

        glow = new GlowDelegate(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (glow != null) {
            GlowDelegate dg = glow;
            // A glow animation still running at re-attach is cancelled and reset to the released
            // look: alpha 0, scale 0.52.
            if (dg.animator != null && dg.animator.isRunning()) {
                dg.animator.cancel();
                dg.setGlowAlpha(0);
                float f = (float) (0.52f);
                dg.setGlowScale(f);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (glowEnabled && glow != null) {
            // Shifted back after the glow draws, so the children are unaffected.
            canvas.translate(offsetX, 0);
            GlowDelegate dg = glow;
            if (dg.glowDrawable != null) {
                int bitmapWidth = dg.host.getWidth();
                int bitmapHeight = dg.host.getHeight();
                int drawableWidth = dg.glowWidth;
                int drawableHeight = dg.glowHeight;
                // The bounds are offset by half the size difference so the glow is centered; for
                // example, a 200-wide glow over a 160-wide host spans -20..180. The local offsetX
                // shadows the field only inside this block, and both translate calls use the
                // field.
                int spareWidth = drawableWidth - bitmapWidth;
                int spareHeight = drawableHeight - bitmapHeight;
                int offsetX = spareWidth / 2;
                int offsetY = spareHeight / 2;
                float centerX = bitmapWidth * 0.5f;
                float centerY = bitmapHeight * 0.5f;
                dg.glowDrawable.setBounds(-offsetX, -offsetY, drawableWidth - offsetX, drawableHeight
                        - offsetY);
                // Opacity is alphaFactor × glowAlpha mapped to 0..255; for example, 0.5 × 1 gives
                // 127.
                int alpha = (int) ((dg.alphaFactor * dg.glowAlpha) * 255);
                dg.glowDrawable.setAlpha(alpha);
                canvas.save();
                // Scaling about the view center keeps the glow centered, and save/restore confines
                // the scale to the glow.
                canvas.scale(dg.glowScale, dg.glowScale, centerX, centerY);
                dg.glowDrawable.draw(canvas);
                canvas.restore();
            }
            canvas.translate(-offsetX, 0);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Children get the event first. The glow reacts afterwards and never changes the returned
        // result.
        boolean result = super.dispatchTouchEvent(event);

        if (glowEnabled) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                float touchX = event.getX();
                // Adding the scroll offsets puts the touch point in the same space as the
                // children's hit rects.
                float x = touchX + getScrollX();
                float touchY = event.getY();
                float y = touchY + getScrollY();

                Rect rect = new Rect();
                // 遍历所有子控件，看触摸的是哪个
                int childSize = getChildCount();
                // Searches from the last child to the first, so the topmost child wins when hit
                // rects overlap; only the first match glows.
                for (int i = childSize - 1; i >= 0; --i) {
                    View child = getChildAt(i);
                    if (child.getVisibility() == View.VISIBLE && child.isEnabled()
                            && child.isClickable()) {
                        child.getHitRect(rect);
                        if (rect.contains((int) x, (int) y)) {
                            setGlowDelegatePressed(true);

                            // 光效平移到被按下的子控件中心
                            offsetX = child.getWidth() / 2 + child.getLeft() - this.getWidth() / 2;

                            break;
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setGlowDelegatePressed(false);
                break;
            }
        }

        return result;
    }

    /**
     * Animates only when there is a glow drawable and the pressed state actually changes, but
     * always records the new state.
     */
    public void setGlowDelegatePressed(boolean glowDelegatePressed) {
        if (glow != null) {
            GlowDelegate dg = glow;
            if (dg.glowDrawable != null && glowDelegatePressed != dg.pressed) {
                if (dg.animator != null && dg.animator.isRunning()) {
                    dg.animator.cancel();
                }
                if (!glowDelegatePressed) {
                    // A release always starts from the fully pressed look, even if the press
                    // animation was cut short.
                    dg.glowAlpha = 1.0f;
                    dg.glowScale = 0.8f;

                    dg.prepareAnimation();
                    dg.alphaAnimator.setFloatValues(dg.glowAlpha, 0);
                    dg.scaleAnimator.setFloatValues(dg.glowScale, 0.52f);

                    if (dg.animator != null) {
                        dg.animator.setDuration(416);
                        dg.animator.start();
                    }
                } else {
                    dg.prepareAnimation();
                    // A press starts from the current glowAlpha and glowScale, so it picks up
                    // where a cancelled release stopped.
                    dg.alphaAnimator.setFloatValues(dg.glowAlpha, 1);
                    dg.scaleAnimator.setFloatValues(dg.glowScale, 0.8f);

                    if (dg.animator != null) {
                        dg.animator.setDuration(200);
                        dg.animator.start();
                    }
                }
                dg.invalidateHost();
            }
            dg.pressed = glowDelegatePressed;
        }
    }

    /**
     * Only affects later draws and touches; no redraw is requested.
     */
    public void setGlowEnabled(boolean glowEnabled) {
        this.glowEnabled = glowEnabled;
    }

}
