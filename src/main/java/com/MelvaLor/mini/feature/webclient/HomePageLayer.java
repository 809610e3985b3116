package com.MelvaLor.mini.feature.webclient;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The home page layer of a browser window: the home page content above its bottom tool bar.
 * state is 1 while shown and 0 while hidden.
 */
public final class HomePageLayer extends FrameLayout {
    /**
     * Starts shown, unlike the web page layer.
     */
    int state = 1;
    ObjectAnimator fadeInAnimator;
    ObjectAnimator fadeOutAnimator;
    private View contentView;
    private View toolBar;
    private int toolBarHeight;

    public HomePageLayer(Context context) {
        super(context);
    }

    public void setContentView(View content) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = content;
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.bottomMargin = toolBar == null ? 0 : toolBarHeight;
        // Index 0 keeps the content under the tool bar; its bottom margin leaves the bar's height
        // free, and is 0 while no bar is set.
        addView(content, 0, params);
    }

    public void setToolBar(View bar, int height) {
        toolBar = bar;
        toolBarHeight = height;
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, android.view.Gravity.BOTTOM);
        addView(bar, params);
        // Content set earlier takes the new bar's height as its margin here; content set later
        // takes it in setContentView.
        if (contentView != null) {
            ((LayoutParams) contentView.getLayoutParams()).bottomMargin = height;
            contentView.requestLayout();
        }
    }

    public void clearToolBar() {
        if (toolBar != null) {
            removeView(toolBar);
            toolBar = null;
        }
    }

    public View getContentView() {
        return contentView;
    }

    /** A hidden layer takes no focus, so keys and taps go to the shown one. */
    void applyState() {
        setDescendantFocusability(state == 1 ? FOCUS_AFTER_DESCENDANTS : FOCUS_BLOCK_DESCENDANTS);
    }
}
