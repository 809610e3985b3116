/*
 * Click listener for a ChannelContainer that hides its tip view and then, if a host is set, sends
 * it event 474 with no bundles.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {
    final ChannelContainer owner;

    public TabClickListener(ChannelContainer owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.hideTipView();
        if (owner.host != null) {
            owner.host.onEntry(474, null, null);
        }
    }
}
