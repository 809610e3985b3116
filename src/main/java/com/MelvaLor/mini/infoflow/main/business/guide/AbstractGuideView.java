/*
 * Base type for the guide overlays: a LinearLayout whose subclasses build their own children. Each
 * subclass then plays an entrance animation and reapplies theme colours on request, and
 * GuideController calls both hooks.
 */
package com.MelvaLor.mini.infoflow.main.business.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class AbstractGuideView extends LinearLayout {

    public AbstractGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractGuideView(Context context) {
        super(context);
    }

    /**
     * Sets the same visibility on every view passed, in order; the listeners use it to switch a
     * view and its children together.
     */
    public static void setViewsVisibility(int visibility, View... views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 开启动画
     */
    public abstract void playShowAnimation();

    /**
     * 更新主题
     */
    public abstract void updateTheme();
}
