/*
 * Base controller for one guide overlay. getView builds the view once through createView and
 * caches it in guideView. showIfNeeded plays the entrance and records it when shouldShow allows,
 * and refreshTheme forwards theme changes to the view.
 */
package com.MelvaLor.mini.infoflow.main.business.guide;

import android.content.Context;
import android.view.View;

public abstract class GuideController {
    protected Context context;
    protected AbstractGuideView guideView;

    public GuideController(Context context) {
        this.context = context;
    }

    /**
     * 刷新主题
     */
    public final void refreshTheme() {
        // Does nothing before the view exists.
        if (guideView != null) {
            guideView.updateTheme();
        }
    }

    /**
     * 获取引导
     *
     * @return 引导
     */
    public final View getView() {
        if (guideView == null) {
            this.guideView = createView();
        }
        return guideView;
    }

    /**
     * 显示引导
     */
    public final void showIfNeeded() {
        // Nothing happens until getView has created the view, so getView must be called first.
        // markShown runs right after the animation is started, not when it ends.
        if (guideView == null || !shouldShow()) {
            return;
        }
        guideView.playShowAnimation();
        markShown();
    }

    /**
     * 生成引导
     */
    protected abstract AbstractGuideView createView();

    /**
     * 是否可以显示
     */
    protected abstract boolean shouldShow();

    /**
     * 标识已经显示
     */
    protected abstract void markShown();

}
