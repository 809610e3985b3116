/*
 * Runs the removal animation for one position once, just before the next draw after layout.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.dragview;

import android.view.ViewTreeObserver;

final class RefPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ViewRef ref;
    private int position;

    public RefPreDrawListener(ViewRef ref, int position) {
        this.ref = ref;
        this.position = position;
    }

    @Override
    public final boolean onPreDraw() {
        // Unregistering first makes this fire for that single frame only.
        ref.view.getViewTreeObserver().removeOnPreDrawListener(this);
        ref.view.animateItemRemoved(position);
        return true;
    }
}
