/*
 * Runs a fling one frame at a time for a BounceScrollLayout, reposting itself while the friction
 * scroller still moves. It continues only while the view's touchMode is 2. Each step turns the
 * scroller's x change into a damped delta and scrolls the content by that delta. When the scroller
 * stops, or no motion is left, it resets touch mode, stops the scroller and lets the view spring
 * back.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.view.ViewConfiguration;

import com.MelvaLor.mini.infoflow.framework.ui.widget.e.FrictionScroller;
import com.MelvaLor.mini.infoflow.framework.ui.widget.e.ScrollHelper;

public final class FlingRunnable implements Runnable
{
    final BounceScrollLayout view;
     FrictionScroller scroller;
    /**
     * Scroller x from the previous frame; it must hold the fling's starting x before the first
     * run, because the first delta is lastFlingPos minus the current x.
     */
    int lastFlingPos;
     boolean finished;
     float startFactor;
     float endFactor;
     int duration;
    
    public FlingRunnable(final BounceScrollLayout view) {
        super();
        this.startFactor = 1.0f;
        this.endFactor = 1.6f;
        this.duration = 500;
                                                        this.view =  view;;
        this.scroller = new FrictionScroller(view.getContext());
        // Friction is cut to 60% of the system value, so flings travel further and last longer
        // than a default scroll.
        this.scroller.setScrollFriction(ViewConfiguration.getScrollFriction() * 0.6f);
    }
    
    @Override
    public final void run() {
        if (this.view.touchMode == 2) {
            final FrictionScroller frictionScroller = this.scroller;
            boolean b = frictionScroller.computeScrollOffset();
            final int n = ScrollHelper.getCurrXOf(frictionScroller.scrollerX);
            // A delta of +20 px may come back smaller, or as 0 when the edge allows no more
            // movement, and the check below treats the 0 case as the end.
            final int clampScroll = BounceScrollLayout.dampFlingDelta(this.view, this.lastFlingPos - n);
            // stop once the requested scroll could not be applied
            if (this.lastFlingPos - n != 0 && clampScroll == 0) {
                b = false;
            }
            this.view.scrollContentBy(clampScroll);
            if (b) {
                this.view.invalidate();
                this.lastFlingPos = n;
                // Posting itself again runs the next step on a later UI-thread pass, giving one
                // scroll step per post.
                this.view.post(this);
            }
            else {
                this.finished = false;
                this.view.setTouchMode(-1);
                this.scroller.forceFinished();
                this.view.trySpringBack();
            }
        }
        else {
            this.finished = false;
        }
    }
}
