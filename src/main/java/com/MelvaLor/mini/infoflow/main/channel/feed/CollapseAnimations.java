package com.MelvaLor.mini.infoflow.main.channel.feed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class CollapseAnimations {

    /**
     * Create a collapse animator for the given view.
     *
     * @param view     The view to collapse.
     * @param duration Animation duration in ms.
     * @return The animator, not yet started.
     */
    public static Animator createCollapseAnimator(View view, long duration) {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        final int fromHeight = view.getHeight();
        final int toHeight = 0;
        // The animator runs from the view's current height down to 0; a view that has not been
        // laid out yet reports 0, so the animation changes nothing.
        final ValueAnimator va = ValueAnimator.ofInt(fromHeight, toHeight);
        va.setDuration(duration);
        // Every frame writes the same LayoutParams object, so the height it ends with stays on the
        // view after the animation.
        va.addUpdateListener(new HeightUpdateListener(lp, view));
        return va;
    }
}
