/*
 * Tip click handler. It starts the hide animation and, 400 ms later, runs DelayedDismissTask to
 * report the click.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget;

import android.view.View;

final class TipClickListener implements View.OnClickListener {
    final RefreshTipView tipView;

    TipClickListener(RefreshTipView refreshTipView) {
        this.tipView = refreshTipView;
    }

    @Override
    public final void onClick(View view) {
        this.tipView.hide();
        this.tipView.postDelayed(new DelayedDismissTask(this), 400);
    }
}
