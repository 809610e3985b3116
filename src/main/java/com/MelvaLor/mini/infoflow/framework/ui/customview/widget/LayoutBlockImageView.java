/*
 * Stops drawable swaps from triggering a new layout. While blocking is on, a layout request made
 * during setImageDrawable or setBackgroundDrawable is dropped once the view already has a positive
 * size. The inDrawableUpdate flag is raised only around those two superclass calls; all other
 * requests pass through.
 */
package com.MelvaLor.mini.infoflow.framework.ui.customview.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 图片布局限制控件
 * 防止drawable的改变影响到View的布局尺寸
 *
 */
public class LayoutBlockImageView extends ImageView {

    /**
     * blockLayout is set by the constructor and setEnableBlock; inDrawableUpdate is true only
     * while one of the two drawable setters is running.
     */
    private boolean blockLayout, inDrawableUpdate;

    public LayoutBlockImageView(Context context, boolean blockLayout) {
        super(context);
        this.blockLayout = blockLayout;
    }

    @Override
    public void requestLayout() {
        if(blockLayout) {
            // A request is still honored while the view is unmeasured (width or height ≤ 0), so
            // the first layout happens even during a drawable change.
            if (!inDrawableUpdate || getWidth() <= 0 || getHeight() <= 0) {
                super.requestLayout();
            }
        } else {
            super.requestLayout();
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        // The flag wraps the superclass call, so only requests raised inside it are filtered.
        inDrawableUpdate = true;
        super.setBackgroundDrawable(drawable);
        inDrawableUpdate = false;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        inDrawableUpdate = true;
        super.setImageDrawable(drawable);
        inDrawableUpdate = false;
    }

    /**
     * 启用或停用布局块限制的条件
     *
     * @param enable
     */
    public void setEnableBlock(boolean enable) {
        // Takes effect on the next requestLayout; a request dropped earlier is not replayed.
        this.blockLayout = enable;
    }
}
