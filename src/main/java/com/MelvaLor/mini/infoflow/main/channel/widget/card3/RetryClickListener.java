/*
 * On click, sends event 396 with no arguments to the immersion panel's listener, then calls the
 * panel's hideAutoPlay.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final ImmersionView panel;

    RetryClickListener(ImmersionView immersionView) {
        this.panel = immersionView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.panel.listener.onEntry(396, null, null);
        this.panel.hideAutoPlay();
    }
}
