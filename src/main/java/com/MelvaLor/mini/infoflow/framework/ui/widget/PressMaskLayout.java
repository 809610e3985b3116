/*
 * FrameLayout base that paints a rectangular press mask either under or over its children,
 * depending on drawOverContent. While pressing is set, the mask uses the provider's color;
 * otherwise it is transparent. setPressing redraws only when the value changes. Subclasses supply
 * the content view through createContent, which getContent calls on first use, and may narrow the
 * mask with getMaskRect.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.FrameLayout;

public abstract class PressMaskLayout<V extends View> extends FrameLayout {
    private V content;
    private Paint maskPaint;
    private RectF maskBounds;
    private MaskColorProvider colorProvider;
    private boolean drawOverContent;
    private boolean pressing;
    private StateListDrawable stateDrawable;

    /**
     *构建实际展示的内容的布局<br>
     *必须为 View<br>
     *参照 {@link #getContent()}<br>
     *子类复写时请保证此方法每次返回的实例都不为空<br>
     *@return 此组件内部实际显示的内容
     */
    public abstract V createContent();

    protected PressMaskLayout() {
        super(null);
    }

    final void setPressing(boolean pressing) {
        if (this.pressing != pressing) {
            this.pressing = pressing;
            invalidate();
        }
    }

    protected void dispatchDraw(Canvas canvas) {
        // With drawOverContent, the mask is drawn after the children so it tints them; otherwise
        // it is drawn first as a background.
        if (drawOverContent) {
            super.dispatchDraw(canvas);
            drawMask(canvas);
            return;
        }
        drawMask(canvas);
        super.dispatchDraw(canvas);
    }

    private void drawMask(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        // Resetting the paint on each frame leaves only the color set below in effect.
        maskPaint.reset();
        int maskColor = pressing ? colorProvider.getMaskColor() : Color.TRANSPARENT;
        maskPaint.setColor(maskColor);
        Rect rect = getMaskRect();
        // A null rect from getMaskRect makes the mask cover the whole view.
        if (rect == null) {
            maskBounds.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
        } else {
            maskBounds.set(rect);
        }
        // Corner radii of 0 draw a plain rectangle.
        canvas.drawRoundRect(maskBounds, 0.0f, 0.0f, maskPaint);
    }

    /**
     * Override to return a smaller rect in view coordinates.
     */
    protected Rect getMaskRect() {
        return null;
    }

    private StateListDrawable getObserverDrawable() {
        // Builds a new state list on each call and stores it in stateDrawable. The empty state set
        // matches any state not matched earlier and gives a transparent color.
        stateDrawable = new OvershootInterpolator2(this);
        stateDrawable.addState(new int[]{16842919}, new ColorDrawable(Color.BLACK));
        stateDrawable.addState(new int[0], new ColorDrawable(0));
        return stateDrawable;
    }

    /**
     *获取实际显示的子 View 实例<br>
     *可以调用此方法获取 View.setVisibility 等方法 <br>
     * 如果尚未构建此View,在调用此方法时会调用 {@link #createContent()} 方法来构建一个实例<br>
     *@return 此组件内部实际显示的 View
     *@see #createContent()
     */
    public V getContent() {
        if (this.content == null) {
            this.content = createContent();
        }
        return this.content;
    }
}
