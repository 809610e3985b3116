/*
 * Fades InfoFlowListView's cached bitmap. On each animator frame it copies the animated value into
 * the list's fadeAlpha and redraws the list.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.feed;

import android.animation.ValueAnimator;

final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final InfoFlowListView listView;

    AnimationUpdateListener(InfoFlowListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // With no cached bitmap there is nothing to fade, so frames are ignored and the list is
        // not invalidated.
        if (listView.cacheBitmap != null) {
            // The cast requires an animator producing Integer values, such as one from
            // ValueAnimator.ofInt. A float animator would throw ClassCastException here.
            listView.fadeAlpha = (Integer) animation.getAnimatedValue();
            listView.invalidate();
        }
    }
}
