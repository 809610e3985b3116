/*
 * A horizontal row of ImageView dots, six at construction, animated by a DotsTicker that reads and
 * writes this view's package-private fields. dotLevels holds each dot's index into drawables, and
 * currentIndex holds the dot lit last.
 */
package com.MelvaLor.mini.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RollingDots extends LinearLayout {
    private Context context;
    List<ImageView> dotViews;
    int currentIndex;
    List<Drawable> drawables;
    boolean running;
    int durationLimit;
    long startTime;
    int frameDuration;
    /**
     * Per-dot index into drawables, indexed in the same order as dotViews.
     */
    int[] dotLevels;
    Runnable ticker;

    public RollingDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Delay between frames, passed to postDelayed; defaults to 200.
        this.frameDuration = 200;
        this.currentIndex = 0;
        this.running = false;
        this.durationLimit = 0;
        this.startTime = 0L;
        this.context = context;
        // 0x11 is Gravity.CENTER, which centers the dots both horizontally and vertically.
        setGravity(0x11);
        setOrientation(LinearLayout.HORIZONTAL);
        dotViews = new ArrayList();
        drawables = new ArrayList();
        ticker = new DotsTicker(this);
        addDots(6);
    }

    private void addDots(int count) {
        // -2 is WRAP_CONTENT for both width and height, and this one params object is shared by
        // every dot added here.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        int i = 0;
        while (i < count) {
            ImageView view = new ImageView(context);
            addView(view, layoutParams);
            dotViews.add(view);
            i += 1;
        }
    }

    /**
     * Counts below 2 are ignored. Growing appends new dots at the end.
     */
    public void setDotCout(int dotCount) {
        if (dotCount >= 2) {
            int size = dotViews.size();
            if (dotCount == size) {
                return;
            }
            if (dotCount > size) {
                addDots(dotCount - size);
                return;
            }
            // Shrinking removes dots from the front of both dotViews and the child views, keeping
            // them in step. For example, going from 6 to 4 removes the first two.
            int index = size - dotCount;
            while (index > 0) {
                dotViews.remove(0);
                removeViewAt(0);
                index -= 1;
            }
        }
    }

    public void setFrameDuration(int duration) {
        if (duration > 0) {
            frameDuration = duration;
        }
    }
}
