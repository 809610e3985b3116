/*
 * Hides the owning NoniusListView's bubble; NoniusTouchListener posts it with a delay once the
 * finger lifts or the gesture is cancelled.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.e;

import android.view.View;

final class HideBubbleTask implements Runnable {
    final NoniusTouchListener owner;

    HideBubbleTask(NoniusTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.owner.bubble.setVisibility(View.INVISIBLE);
    }
}
