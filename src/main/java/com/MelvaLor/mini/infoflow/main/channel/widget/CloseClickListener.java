/*
 * Click handler for the tip's close button; it only asks the RefreshTipView to start its hide
 * animation.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final RefreshTipView tipView;

    CloseClickListener(RefreshTipView refreshTipView) {
        this.tipView = refreshTipView;
    }

    @Override
    public final void onClick(View view) {
        this.tipView.hide();
    }
}
