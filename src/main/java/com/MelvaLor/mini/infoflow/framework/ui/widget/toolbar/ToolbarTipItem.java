/*
 * Adds a small badge image to a ToolbarItem, drawn over its top-right area while
 * setTipVisible(true) is in effect. onSizeChanged records the item's bounds and the badge's
 * horizontal offset. On the first visible draw, onDraw loads the badge drawable with its size and
 * vertical offset, then positions it with Gravity.apply. refresh re-themes the badge.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.toolbar;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class ToolbarTipItem extends ToolbarItem
{
    private Drawable tipDrawable;
    private Rect tipBounds;
    private int tipSize;
    private int tipYOffset;
    private boolean tipVisible;
    private Rect containerBounds = new Rect();
    private int tipMargin;
    private int tipWidth;
    private int tipXOffset;
    
    /**
     * Built with no icon and no text, so the base class treats it as empty and does not make it
     * clickable.
     */
    protected ToolbarTipItem() {
        super(null, null, null);
    }
    
    @Override
    public final void refresh() {
        super.refresh();
        if (this.tipDrawable != null) {
            ThemeDrawables.applyTheme(this.tipDrawable);
            this.invalidate();
        }
    }
    
    public final void setTipVisible(boolean tipVisible) {
        if (this.tipVisible != tipVisible) {
            this.tipVisible = tipVisible;
            this.invalidate();
        }
    }
    
    @Override
    protected final void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // containerBounds is updated here to match the new size.
        if (w != oldw || oldh != h) {
            this.containerBounds.set(0, 0, this.getWidth(), this.getHeight());
            // With tipWidth and tipMargin at their default 0, the offset is half the width. For a
            // 100 px item the badge's right edge lands 50 px from the right, at the centre.
            this.tipXOffset = (this.getWidth() - this.tipWidth) / 2 + this.tipMargin;
        }
    }
    
    @Override
    protected final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (this.tipVisible) {
            // the tip drawable and its metrics are loaded on first use
            if (this.tipDrawable == null) {
                this.tipDrawable = ThemeDrawables.getDrawable("update_tip.png");
                this.tipSize = (int)ThemeDrawables.getDimension(R.dimen.ab7);
                this.tipYOffset = (int)ThemeDrawables.getDimension(R.dimen.ab8);
                this.tipBounds = new Rect();
            }
            // If the image failed to load, nothing is drawn and loading is tried again on the next
            // draw.
            if (this.tipDrawable != null) {
                Gravity.apply(Gravity.TOP | Gravity.RIGHT, this.tipSize, this.tipSize, this.containerBounds, this.tipXOffset, this.tipYOffset, this.tipBounds);
                this.tipDrawable.setBounds(this.tipBounds);
                this.tipDrawable.draw(canvas);
            }
        }
    }
}
