/*
 * Hands any click on the view it is set on to InterestPanel.notifySelectionSubmitted for the panel
 * it was built with.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.expand;

import android.view.View;

final class OverlayClickListener implements View.OnClickListener {

    final InterestPanel target;

    OverlayClickListener(InterestPanel panel) {
        target = panel;
    }

    @Override
    public final void onClick(View v) {
        InterestPanel.notifySelectionSubmitted(target);
    }
}
