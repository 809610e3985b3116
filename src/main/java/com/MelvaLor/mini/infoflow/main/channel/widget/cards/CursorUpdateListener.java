package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import android.animation.ValueAnimator;
import android.graphics.Rect;

/**
 * Slides the cursor from the old tab's rect to the new one's and cross-fades the two tabs' colour
 * progress as the animation runs from 0 to 1.
 */
final class CursorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TabCursorView view;

    CursorUpdateListener(TabCursorView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Either tab may be gone while the animation still runs; the frame is skipped then.
        if (view.fromTab == null || view.toTab == null) {
            return;
        }
        // The animator must produce Float values.
        float fraction = (Float) animation.getAnimatedValue();
        Rect from = new Rect();
        Rect to = new Rect();
        // The rects are measured again on every frame, so tabs that move during the slide are
        // followed.
        TabCursorView.computeTabRect(view.fromTab, from);
        TabCursorView.computeTabRect(view.toTab, to);
        // Only left and right are interpolated; top and bottom come from the target. For example,
        // left 0 to 100 at 0.25 gives 25.
        view.cursorBounds.set(Math.round(from.left + (to.left - from.left) * fraction), to.top,
                Math.round(from.right + (to.right - from.right) * fraction), to.bottom);
        // The two progress values always sum to 1.
        view.fromTab.setProgress(1.0f - fraction);
        view.toTab.setProgress(fraction);
        view.invalidate();
    }
}
