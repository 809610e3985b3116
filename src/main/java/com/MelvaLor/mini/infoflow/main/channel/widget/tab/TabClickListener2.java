/*
 * Click listener that forwards event 19, with no bundles, to the page's event handler, and does
 * nothing when the page has none.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.view.View;

final class TabClickListener2 implements View.OnClickListener {
    final ChannelPageView tabView;

    TabClickListener2(ChannelPageView view) {
        tabView = view;
    }

    @Override
    public final void onClick(View v) {
        if (tabView.eventHandler != null) {
            tabView.eventHandler.onEntry(19, null, null);
        }
    }
}
